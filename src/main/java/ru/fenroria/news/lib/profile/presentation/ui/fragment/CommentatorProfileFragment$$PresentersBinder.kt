/*
 * Tells Moxy how to fill the presenter field of CommentatorProfileFragment. getPresenterFields
 * returns a one-element list whose binding builds the presenter through the fragment's
 * createPresenter and then assigns it back to the fragment's presenter property. The cast in bind
 * assumes Moxy hands back an instance of the declared CommentatorProfileFragmentPresenter class.
 */
package ru.fenroria.news.lib.profile.presentation.ui.fragment

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import ru.fenroria.news.lib.profile.presentation.presenter.CommentatorProfileFragmentPresenter

/**
 * Binds the fragment's @InjectPresenter field to its presenter.
 */
class `CommentatorProfileFragment$$PresentersBinder` : PresenterBinder<CommentatorProfileFragment>() {
  override fun getPresenterFields(): MutableList<PresenterField<in CommentatorProfileFragment>> {
    val __fields: MutableList<PresenterField<in CommentatorProfileFragment>> = ArrayList(1)
    __fields.add(PresenterFieldBinding())
    return __fields
  }

  class PresenterFieldBinding :
      PresenterField<CommentatorProfileFragment>("presenter", null,
      CommentatorProfileFragmentPresenter::class.java) {
    override fun bind(target: CommentatorProfileFragment, presenter: MvpPresenter<*>) {
      target.presenter = presenter as CommentatorProfileFragmentPresenter
    }

    override fun providePresenter(delegateProvider: CommentatorProfileFragment):
        MvpPresenter<*> = delegateProvider.createPresenter()
  }
}
