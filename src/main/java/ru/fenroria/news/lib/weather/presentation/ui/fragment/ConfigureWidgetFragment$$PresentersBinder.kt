/*
 * Binds the `presenter` property of ConfigureWidgetFragment for the Moxy library by registering a
 * single PresenterField. When Moxy needs a new instance it calls providePresenter, which delegates
 * to the fragment's own createPresenter(). Moxy then hands the instance back through bind, which
 * assigns it to the fragment's field.
 */
package ru.fenroria.news.lib.weather.presentation.ui.fragment

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import ru.fenroria.news.lib.weather.presentation.presenter.ConfigureWidgetFragmentPresenter

class `ConfigureWidgetFragment$$PresentersBinder` : PresenterBinder<ConfigureWidgetFragment>() {
    inner class PresenterFieldBinder : PresenterField<ConfigureWidgetFragment>("presenter", null, ConfigureWidgetFragmentPresenter::class.java) {
        override fun bind(target: ConfigureWidgetFragment, presenter: MvpPresenter<*>) {
            // The cast holds because the field is declared with
            // ConfigureWidgetFragmentPresenter::class.java and the provider only returns that
            // type.
            target.presenter = presenter as ConfigureWidgetFragmentPresenter
        }

        override fun providePresenter(delegateProvider: ConfigureWidgetFragment): MvpPresenter<*> =
            delegateProvider.createPresenter()
    }

    override fun getPresenterFields(): List<PresenterField<in ConfigureWidgetFragment>> {
        val presenterFields = ArrayList<PresenterField<in ConfigureWidgetFragment>>(1)
        presenterFields.add(PresenterFieldBinder())
        return presenterFields
    }
}
