/*
 * Tells Moxy how to fill SendNewsFragment's presenter field. A single PresenterFieldBinding with a
 * null tag creates the presenter through the fragment's providePresenter and assigns it back by
 * casting to SendNewsFragmentPresenter.
 */
package ru.fenroria.news.lib.support.presentation.ui

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import ru.fenroria.news.lib.support.presentation.presenter.SendNewsFragmentPresenter

class `SendNewsFragment$$PresentersBinder` : PresenterBinder<SendNewsFragment>() {

    inner class PresenterFieldBinding : PresenterField<SendNewsFragment>("presenter", null, SendNewsFragmentPresenter::class.java) {
        override fun bind(target: SendNewsFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as SendNewsFragmentPresenter
        }

        override fun providePresenter(target: SendNewsFragment): MvpPresenter<*> {
            return target.providePresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in SendNewsFragment>> {
        // Has a single entry, matching the fragment's one @InjectPresenter field.
        return mutableListOf(PresenterFieldBinding())
    }
}
