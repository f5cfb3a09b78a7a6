/*
 * Connects a PhoneConfirmationFragment to its Moxy presenter. Moxy reads the single field binding
 * returned here, obtains a presenter from providePresenter and hands it to bind, which writes it
 * into the fragment's presenter property.
 */
package ru.fenroria.news.lib.authorization.presentation.ui

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import ru.fenroria.news.lib.authorization.presentation.presenter.PhoneConfirmationFragmentPresenter

/**
 * Binds the presenter field of [PhoneConfirmationFragment] for Moxy.
 */
class `PhoneConfirmationFragment$$PresentersBinder` : PresenterBinder<PhoneConfirmationFragment>() {
  override fun getPresenterFields(): List<PresenterField<in PhoneConfirmationFragment>> = listOf(PresenterFieldBinding())

  inner class PresenterFieldBinding : PresenterField<PhoneConfirmationFragment>(
      "presenter", null, PhoneConfirmationFragmentPresenter::class.java) {

    override fun bind(view: PhoneConfirmationFragment, presenter: MvpPresenter<*>) {
      // The cast relies on Moxy passing back the PhoneConfirmationFragmentPresenter that
      // providePresenter created.
      view.presenter = presenter as PhoneConfirmationFragmentPresenter
    }

    override fun providePresenter(view: PhoneConfirmationFragment): MvpPresenter<*> = view.createPresenter()
  }
}
