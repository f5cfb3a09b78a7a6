/*
 * Tells Moxy how to fill the history fragment's presenter field. Its one entry, named "presenter",
 * creates the presenter through createPresenter and assigns it back with a cast.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import ru.fenroria.news.lib.news.presentation.presenter.HistoryFragmentPresenter

class `HistoryFragment$$PresentersBinder` : PresenterBinder<HistoryFragment>() {
    inner class HistoryPresenterField : PresenterField<HistoryFragment>(
        "presenter",
        null,
        HistoryFragmentPresenter::class.java
    ) {
        override fun bind(target: HistoryFragment, presenter: MvpPresenter<*>) {
            // Throws ClassCastException if a presenter of another type arrives.
            target.presenter = presenter as HistoryFragmentPresenter
        }

        override fun providePresenter(target: HistoryFragment): MvpPresenter<*> =
            target.createPresenter()
    }

    /**
     * Holds exactly one field entry, matching the fragment's single annotated presenter.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in HistoryFragment>> = mutableListOf(
        HistoryPresenterField()
    )
}
