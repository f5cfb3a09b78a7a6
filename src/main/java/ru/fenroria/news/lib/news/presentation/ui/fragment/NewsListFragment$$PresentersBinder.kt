/*
 * Tells Moxy how to fill the presenter property of NewsListFragment. Its single listed field
 * creates the presenter through the fragment's open createPresenter, then casts the result back
 * into the fragment's presenter.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

class `NewsListFragment$$PresentersBinder`: moxy.PresenterBinder<ru.fenroria.news.lib.news.presentation.ui.fragment.NewsListFragment>() {
  override fun getPresenterFields():  kotlin.collections.MutableList<moxy.presenter.PresenterField<in ru.fenroria.news.lib.news.presentation.ui.fragment.NewsListFragment>> {
    val presenterFields = java.util.ArrayList<moxy.presenter.PresenterField<in ru.fenroria.news.lib.news.presentation.ui.fragment.NewsListFragment>>(1)
    presenterFields.add(NewsListPresenterField())
    return presenterFields
  }

  inner class NewsListPresenterField: moxy.presenter.PresenterField<ru.fenroria.news.lib.news.presentation.ui.fragment.NewsListFragment>("presenter", null, ru.fenroria.news.lib.news.presentation.presenter.NewsListFragmentPresenter::class.java) {
    override fun bind(target: ru.fenroria.news.lib.news.presentation.ui.fragment.NewsListFragment, presenter: moxy.MvpPresenter<*>?) {
       // A null presenter or one of another class makes this cast throw.
       target.presenter = presenter as ru.fenroria.news.lib.news.presentation.presenter.NewsListFragmentPresenter
    }

    override fun providePresenter(delegated: ru.fenroria.news.lib.news.presentation.ui.fragment.NewsListFragment): moxy.MvpPresenter<*> {
       // This is a virtual call, so an override of createPresenter in a subclass supplies the
       // presenter here.
       return delegated.createPresenter()
    }
  }
}
