/*
 * Tells Moxy how to fill the single presenter field of HistoryPagerFragment. getPresenterFields
 * returns a one-entry list. That entry builds the presenter by calling the fragment's
 * createPresenter, then writes the instance back into the fragment's presenter property.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

class `HistoryPagerFragment$$PresentersBinder`: moxy.PresenterBinder<ru.fenroria.news.lib.news.presentation.ui.fragment.HistoryPagerFragment>() {
  override fun getPresenterFields():  kotlin.collections.MutableList<moxy.presenter.PresenterField<in ru.fenroria.news.lib.news.presentation.ui.fragment.HistoryPagerFragment>> {
    val presenterFields = java.util.ArrayList<moxy.presenter.PresenterField<in ru.fenroria.news.lib.news.presentation.ui.fragment.HistoryPagerFragment>>(1)
    presenterFields.add(HistoryPagerFragmentPresenterField())
    return presenterFields
  }

  inner class HistoryPagerFragmentPresenterField: moxy.presenter.PresenterField<ru.fenroria.news.lib.news.presentation.ui.fragment.HistoryPagerFragment>("presenter", null, ru.fenroria.news.lib.news.presentation.presenter.HistoryPagerFragmentPresenter::class.java) {
    override fun bind(target: ru.fenroria.news.lib.news.presentation.ui.fragment.HistoryPagerFragment, presenter: moxy.MvpPresenter<*>?) {
       // The cast narrows the general presenter to the field's own type, so a null presenter or
       // one of another class makes this line throw.
       target.presenter = presenter as ru.fenroria.news.lib.news.presentation.presenter.HistoryPagerFragmentPresenter
    }

    override fun providePresenter(delegated: ru.fenroria.news.lib.news.presentation.ui.fragment.HistoryPagerFragment): moxy.MvpPresenter<*> {
       return delegated.createPresenter()
    }
  }
}
