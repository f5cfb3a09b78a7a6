/*
 * Connects the fragment's presenter field to Moxy by hand. Moxy gets the presenter from the
 * fragment's providePresenter and writes the instance it keeps into the fragment's presenter
 * property.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import ru.fenroria.news.lib.news.presentation.presenter.DigestPhotoFragmentPresenter

class DigestPhotoFragmentPresentersBinder : PresenterBinder<DigestPhotoFragment>() {
    /**
     * Registered under the name "presenter" with a null tag and the presenter's class, which Moxy
     * uses to store and find the instance.
     */
    private val presenterField = (object : PresenterField<DigestPhotoFragment>(
            "presenter", null, DigestPhotoFragmentPresenter::class.java) {
        override fun providePresenter(delegateView: DigestPhotoFragment) = delegateView.providePresenter()
        override fun bind(delegateView: DigestPhotoFragment, presenter: MvpPresenter<*>) {
            // The cast fails if Moxy passes any other presenter type.
            delegateView.presenter = presenter as DigestPhotoFragmentPresenter
        }
    })

    override fun getPresenterFields() = listOf<PresenterField<DigestPhotoFragment>>(presenterField)
}
