/*
 * Tells Moxy about the one presenter field of DigestVideoFragment. providePresenter hands creation
 * to the fragment's createPresenter, and bind writes the resulting presenter back into the
 * fragment's presenter field.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import ru.fenroria.news.lib.news.presentation.presenter.DigestVideoFragmentPresenter

class DigestVideoFragmentPresentersBinder : PresenterBinder<DigestVideoFragment>() {
  override fun getPresenterFields(): MutableList<PresenterField<in DigestVideoFragment>> {
    return arrayListOf(
        DigestVideoFragmentPresenterField()
    )
  }

  inner class DigestVideoFragmentPresenterField : PresenterField<DigestVideoFragment>(
      "presenter", null, DigestVideoFragmentPresenter::class.java) {
    override  fun bind(target: DigestVideoFragment, presenter: MvpPresenter<*>) {
      // The cast matches the class given to the PresenterField constructor.
      target.presenter = presenter as DigestVideoFragmentPresenter
    }

    override  fun providePresenter(target: DigestVideoFragment): MvpPresenter<*> {
     return  target.createPresenter()
    }
  }
}
