/*
 * Binds the fragment's single Moxy presenter field: the list holds one PresenterField that creates
 * the presenter through the fragment's createPresenter and writes the instance back into its
 * presenter property.
 */
package ru.fenroria.news.lib.exchange.presentation.ui.fragment

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import ru.fenroria.news.lib.exchange.presentation.presenter.FilterFragmentPresenter

class FilterFragmentPresentersBinder : PresenterBinder<FilterFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in FilterFragment>> {
        val list = ArrayList<PresenterField<in FilterFragment>>(1)
        list.add(FilterPresenterField())
        return list
    }

    inner class FilterPresenterField : PresenterField<FilterFragment>(
            "presenter", null, FilterFragmentPresenter::class.java) {
        override fun bind(target: FilterFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as FilterFragmentPresenter
        }

        override fun providePresenter(target: FilterFragment): MvpPresenter<*> = target.createPresenter()

    }
}
