/*
 * Binds VideoFragment's presenter field for Moxy. It reports a single field named "presenter",
 * whose instances come from the fragment's createPresenter, and assigns each presenter back to the
 * fragment through bind.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

import ru.fenroria.news.lib.news.presentation.presenter.VideoFragmentPresenter

class VideoFragmentPresentersBinder : PresenterBinder<VideoFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in VideoFragment>> {
        val fields: MutableList<PresenterField<in VideoFragment>> = ArrayList<PresenterField<in VideoFragment>>(1)
        fields.add(PresenterFieldBinding())
        return fields
    }

    inner class PresenterFieldBinding() : PresenterField<VideoFragment>("presenter", null, VideoFragmentPresenter::class.java) {

        override fun bind(fragment: VideoFragment, presenter: MvpPresenter<*>) {
            // The cast matches providePresenter, which only returns VideoFragmentPresenter.
            fragment.presenter = presenter as VideoFragmentPresenter
        }

        override fun providePresenter(fragment: VideoFragment): MvpPresenter<*> {
            return fragment.createPresenter()
        }
    }
}
