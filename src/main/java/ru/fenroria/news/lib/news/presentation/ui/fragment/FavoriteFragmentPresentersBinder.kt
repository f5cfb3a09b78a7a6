/*
 * Tells Moxy about the one presenter field of FavoriteFragment. providePresenter calls the
 * fragment's createPresenter, and bind casts the presenter Moxy holds and assigns it to the
 * fragment's presenter field.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import ru.fenroria.news.lib.news.presentation.presenter.FavoriteFragmentPresenter

class FavoriteFragmentPresentersBinder : PresenterBinder<FavoriteFragment>() {
  override fun getPresenterFields(): MutableList<PresenterField<in FavoriteFragment>> {
    return arrayListOf(
        FavoriteFragmentPresenterField()
    )
  }

  inner class FavoriteFragmentPresenterField : PresenterField<FavoriteFragment>(
      "presenter", null, FavoriteFragmentPresenter::class.java) {
    override  fun bind(target: FavoriteFragment, presenter: MvpPresenter<*>) {
      // The cast matches the class given to the PresenterField constructor.
      target.presenter = presenter as FavoriteFragmentPresenter
    }

    override  fun providePresenter(target: FavoriteFragment): MvpPresenter<*> {
      return  target.createPresenter()
    }
  }
}
