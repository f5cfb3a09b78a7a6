/*
 * Supplies Moxy with the single presenter field of NewsPagerFragment: the binding gets a new
 * presenter from the fragment's createPresenter and later stores the presenter it is handed in the
 * fragment's presenter property.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import ru.fenroria.news.lib.news.presentation.presenter.NewsPagerFragmentPresenter

class `NewsPagerFragment$$PresentersBinder` : PresenterBinder<NewsPagerFragment>() {

    override fun getPresenterFields(): List<PresenterField<in NewsPagerFragment>> {
        val presenterFields = ArrayList<PresenterField<in NewsPagerFragment>>(1)
        presenterFields.add(PresenterBinding())
        return presenterFields
    }

    inner class PresenterBinding : PresenterField<NewsPagerFragment>(
        "presenter", null, NewsPagerFragmentPresenter::class.java
    ) {
        override fun bind(
            target: NewsPagerFragment, presenter: MvpPresenter<*>
        ) {
            // The cast throws ClassCastException if the presenter delivered for this field is not
            // a NewsPagerFragmentPresenter.
            target.presenter = presenter as NewsPagerFragmentPresenter
        }

        override fun providePresenter(target: NewsPagerFragment): MvpPresenter<*> {
            return target.createPresenter()
        }

    }
}
