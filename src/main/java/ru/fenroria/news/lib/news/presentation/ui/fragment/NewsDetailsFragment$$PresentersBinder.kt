/*
 * Tells Moxy how to fill the presenter property of NewsDetailsFragment. The one listed field
 * object creates a NewsDetailsFragmentPresenter through the fragment's createPresenter and assigns
 * the instance back to the fragment after casting it.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

class `NewsDetailsFragment$$PresentersBinder`: moxy.PresenterBinder<ru.fenroria.news.lib.news.presentation.ui.fragment.NewsDetailsFragment>() {
  override fun getPresenterFields():  kotlin.collections.MutableList<moxy.presenter.PresenterField<in ru.fenroria.news.lib.news.presentation.ui.fragment.NewsDetailsFragment>> {
    val presenterFields = java.util.ArrayList<moxy.presenter.PresenterField<in ru.fenroria.news.lib.news.presentation.ui.fragment.NewsDetailsFragment>>(1)
    presenterFields.add(NewsDetailsPresenterField())
    return presenterFields
  }

  inner class NewsDetailsPresenterField: moxy.presenter.PresenterField<ru.fenroria.news.lib.news.presentation.ui.fragment.NewsDetailsFragment>("presenter", null, ru.fenroria.news.lib.news.presentation.presenter.NewsDetailsFragmentPresenter::class.java) {
    override fun bind(target: ru.fenroria.news.lib.news.presentation.ui.fragment.NewsDetailsFragment, presenter: moxy.MvpPresenter<*>?) {
       // A null presenter or one of another class makes this cast throw.
       target.presenter = presenter as ru.fenroria.news.lib.news.presentation.presenter.NewsDetailsFragmentPresenter
    }

    override fun providePresenter(delegated: ru.fenroria.news.lib.news.presentation.ui.fragment.NewsDetailsFragment): moxy.MvpPresenter<*> {
       // Creation goes through the fragment, so the presenter is built from whatever the fragment
       // holds at that moment.
       return delegated.createPresenter()
    }
  }
}
