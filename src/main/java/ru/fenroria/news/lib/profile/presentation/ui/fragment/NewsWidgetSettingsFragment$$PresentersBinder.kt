/*
 * Tells Moxy how to fill the presenter field of NewsWidgetSettingsFragment. The single binding in
 * the returned list builds the presenter by calling the fragment's createPresenter and then
 * assigns it back to the fragment's presenter property. The cast in bind assumes the instance is a
 * NewsWidgetSettingsFragmentPresenter.
 */
package ru.fenroria.news.lib.profile.presentation.ui.fragment

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import ru.fenroria.news.lib.profile.presentation.presenter.NewsWidgetSettingsFragmentPresenter

/**
 * Binds the fragment's @InjectPresenter field to its presenter.
 */
class `NewsWidgetSettingsFragment$$PresentersBinder` :
    PresenterBinder<NewsWidgetSettingsFragment>() {
  override fun getPresenterFields(): MutableList<PresenterField<in NewsWidgetSettingsFragment>> {
    val __fields: MutableList<PresenterField<in NewsWidgetSettingsFragment>> = ArrayList(1)
    __fields.add(PresenterFieldBinding())
    return __fields
  }

  class PresenterFieldBinding :
      PresenterField<NewsWidgetSettingsFragment>("presenter", null,
      NewsWidgetSettingsFragmentPresenter::class.java) {
    override fun bind(target: NewsWidgetSettingsFragment, presenter: MvpPresenter<*>) {
      target.presenter = presenter as NewsWidgetSettingsFragmentPresenter
    }

    override fun providePresenter(delegateProvider: NewsWidgetSettingsFragment):
        MvpPresenter<*> = delegateProvider.createPresenter()
  }
}
