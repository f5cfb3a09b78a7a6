/*
 * Tells Moxy how to fill the fragment's presenter field. One entry covers the field named
 * "presenter": it creates the presenter through the fragment's createPresenter and assigns it back
 * with a cast.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import ru.fenroria.news.lib.news.presentation.presenter.FavoritePagerFragmentPresenter

class `FavoritePagerFragment$$PresentersBinder` : PresenterBinder<FavoritePagerFragment>()  {
    inner class FavoritePagerPresenterField: PresenterField<FavoritePagerFragment>(
        "presenter",
        null,
        FavoritePagerFragmentPresenter::class.java
    ) {
        override fun bind(target: FavoritePagerFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if a presenter of any other type is passed in.
            target.presenter = presenter as FavoritePagerFragmentPresenter
        }

        override fun providePresenter(target: FavoritePagerFragment): MvpPresenter<*> =
            target.createPresenter()
    }

    /**
     * Holds a single entry, so each further presenter field on the fragment would need its own
     * entry here.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in FavoritePagerFragment>> = mutableListOf(
        FavoritePagerPresenterField()
    )
}
