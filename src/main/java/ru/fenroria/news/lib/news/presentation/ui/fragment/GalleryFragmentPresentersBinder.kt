/*
 * Tells Moxy how to fill the gallery fragment's presenter field. Its single entry, named
 * "presenter", creates the presenter through createPresenter and assigns it back with a cast.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import ru.fenroria.news.lib.news.presentation.presenter.GalleryFragmentPresenter

class `GalleryFragment$$PresentersBinder` : PresenterBinder<GalleryFragment>() {
    inner class GalleryPresenterField : PresenterField<GalleryFragment>(
        "presenter",
        null,
        GalleryFragmentPresenter::class.java
    ) {
        override fun bind(target: GalleryFragment, presenter: MvpPresenter<*>) {
            // Throws ClassCastException if the supplied presenter is of any other type.
            target.presenter = presenter as GalleryFragmentPresenter
        }

        override fun providePresenter(target: GalleryFragment): MvpPresenter<*> =
            target.createPresenter()
    }

    /**
     * Lists only one field, so a further presenter field on the fragment would need an entry added
     * here.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in GalleryFragment>> = mutableListOf(
        GalleryPresenterField()
    )
}
