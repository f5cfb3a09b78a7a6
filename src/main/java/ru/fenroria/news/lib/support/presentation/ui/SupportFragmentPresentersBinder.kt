/*
 * Tells Moxy how to fill SupportFragment's presenter field. The single binding creates a
 * SupportFragmentPresenter through the fragment's providePresenter and stores it by cast, so the
 * field is set from outside the fragment.
 */
package ru.fenroria.news.lib.support.presentation.ui

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import ru.fenroria.news.lib.support.presentation.presenter.SupportFragmentPresenter

class `SupportFragment$$PresentersBinder` : PresenterBinder<SupportFragment>() {

    inner class PresenterFieldBinding : PresenterField<SupportFragment>("presenter", null, SupportFragmentPresenter::class.java) {
        override fun bind(target: SupportFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as SupportFragmentPresenter
        }

        override fun providePresenter(target: SupportFragment): MvpPresenter<*> {
            return target.providePresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in SupportFragment>> {
        return mutableListOf(PresenterFieldBinding())
    }
}
