/*
 * Connects a ChangePasswordFragment to its Moxy presenter: Moxy reads the single field binding
 * listed here, gets a presenter through providePresenter and then passes it to bind, which stores
 * it.
 */
package ru.fenroria.news.lib.authorization.presentation.ui

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import ru.fenroria.news.lib.authorization.presentation.presenter.ChangePasswordFragmentPresenter

/**
 * Binds the presenter field of [ChangePasswordFragment] for Moxy.
 */
class `ChangePasswordFragment$$PresentersBinder` : PresenterBinder<ChangePasswordFragment>() {
  override fun getPresenterFields(): List<PresenterField<in ChangePasswordFragment>> = listOf(PresenterFieldBinding())

  inner class PresenterFieldBinding : PresenterField<ChangePasswordFragment>(
      "presenter", null, ChangePasswordFragmentPresenter::class.java) {

    override fun bind(view: ChangePasswordFragment, presenter: MvpPresenter<*>) {
      view.presenter = presenter as ChangePasswordFragmentPresenter
    }

    // Delegates to the fragment's @ProvidePresenter method, so the presenter is built from the
    // fragment's arguments and its injected interactor.
    override fun providePresenter(view: ChangePasswordFragment): MvpPresenter<*> = view.createPresenter()
  }
}
