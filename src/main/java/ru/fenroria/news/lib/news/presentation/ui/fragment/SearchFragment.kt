/*
 * Shows a news search screen built on the shared news list. When the options menu is created, the
 * SearchView is opened and its text changes are wrapped in an Observable that the presenter
 * subscribes to. Each keystroke stores the text in query and emits it. The query is kept across
 * state saves and put back into the field. An empty query shows a search hint instead of the list,
 * errors are mapped to messages by type, and onStop hides the keyboard and ends the search
 * subscription.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import io.reactivex.Observable
import io.reactivex.ObservableEmitter as Emitter
import moxy.presenter.ProvidePresenter
import ru.fenroria.news.lib.core.exception.DataNotFoundException
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.presenter.SearchFragmentPresenter
import unnamed.ComponentHolder3
import unnamed.DrawableUtils
import unnamed.NewsAdInserter as PreferencesConfig
import unnamed.NavigatorFactory
import unnamed.NewsComponent2
import unnamed.NewsListContent
import unnamed.ViewUtils
import unnamed.getScreenHeight
import unnamed.setVisible

class SearchFragment : NewsListFragment() {

    private var searchView: SearchView? = null

    override val layoutRes: Int = R.layout.fragment_search_list

    private var query: String = ""

    /**
     * The menu must hold a SearchView under R.id.search, because the later `!!` calls throw a
     * NullPointerException otherwise.
     */
    private fun setupSearchMenu(menu: Menu?) {
        val menuItem = menu?.findItem(R.id.search)
        val actionView = menuItem?.actionView

        searchView = if (actionView is SearchView) {
            actionView
        } else {
            null
        }

        searchView?.queryHint = requireContext().resources.getString(R.string.news_search_hint)

        // Expanding at once opens the search field as soon as the screen shows.
        menuItem?.expandActionView()
        menuItem?.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                // The presenter's result decides whether the collapse goes ahead, so closing the
                // search field means navigating back.
                return presenter.navigateBack()
            }
        })

        DrawableUtils.tintIcons(searchView!!)
        // The saved text is put back before the query listener is attached through
        // createQueryObservable.
        restoreQuery()

        val queryObservable = createQueryObservable(searchView!!)
        (presenter as SearchFragmentPresenter).observeQuery(queryObservable)
    }

    private fun restoreQuery() {
        if (query.isNotEmpty()) {
            searchView?.setQuery(query, false)
        }
    }

    private fun createQueryObservable(view: SearchView): Observable<String> {
        // The listener is only set when the Observable is subscribed, and a SearchView keeps one
        // query listener, so each new subscription replaces the one before.
        return Observable.create { emitter -> subscribeQueryListener(view, emitter) }
    }

    private fun subscribeQueryListener(
            searchView: SearchView, emitter: Emitter<String>) {
        searchView.setOnQueryTextListener(
                QueryListener(this, emitter))
    }

    /**
     * Called with true, it hides the list and shows the hint that asks the user to type a query.
     */
    private fun updateEmptyState(empty: Boolean) {
        emptyStateView?.setVisible(empty)
        recyclerView?.setVisible(!empty)

        if (empty) {
            emptyStateView?.setViewData(R.string.news_list_search_hint)
        }
    }

    override fun showNews(newsModel: NewsListContent) {
        // The list is updated through postViewAction rather than at once.
        postViewAction {
            try {
                showLoading(false)
                adapter?.setItems(newsModel)

                // Scroll back to the top while the list is still short
                if (newsModel.items.size <= 21) {
                    recyclerView?.let {
                        it.scrollToPosition(0)
                    }
                }
            } catch (ignored: Exception) { }
        }
    }

    /**
     * The message is picked by error type: NoInternetConnectionException gives network_error,
     * DataNotFoundException gives news_search_not_found, and any other error gives
     * news_search_error. A null error only switches visibility and keeps the earlier text.
     */
    override fun showError(show: Boolean, error: Throwable?) {
        emptyStateView?.setVisible(show)
        recyclerView?.setVisible(!show)

        if (error != null) {
            if (error is NoInternetConnectionException) {
                emptyStateView?.setViewData(R.string.network_error)
            } else if (error is DataNotFoundException) {
                emptyStateView?.setViewData(R.string.news_search_not_found)
            } else {
                emptyStateView?.setViewData(R.string.news_search_error)
            }
        }
    }

    @ProvidePresenter
    public override fun createPresenter(): SearchFragmentPresenter {
        return SearchFragmentPresenter(
                appBarHidden,
                newsListInteractor,
                networkManager,
                listParams,
                NavigatorFactory.create(requireContext()),
                router,
                resolveNewsLinkInteractor,
                menuInteractor,
                PreferencesConfig(preferencesFacade, true),
                preferencesFacade
        )
    }

    /**
     * Injection runs before super.onCreate because createPresenter reads the injected fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        activity?.let {
            val newsComponent: NewsComponent2? = ComponentHolder3.component(it)
            newsComponent?.injectSearch(this)
        }

        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.news_search_menu, menu)
        setupSearchMenu(menu)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The query is only restored from saved state, so on a first launch it stays "" and the
        // hint is shown.
        if (savedInstanceState != null) {
            query = savedInstanceState.getString("search_query") ?: ""
        }

        updateEmptyState(query.isEmpty())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        try {
            super.onSaveInstanceState(outState)
            // This is written after super, so the saved query sits next to the base class state in
            // the same bundle.
            outState.putString("search_query", query)
        } catch (ignored: Exception) { }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The empty state takes half the screen height, for example 960 on a 1920 pixel screen. A
        // result of 0 leaves the layout height as it was.
        val y = getScreenHeight(requireContext()) / 2
        if (y != 0) {
            emptyStateView?.layoutParams?.height = y
        }
    }

    override fun onStop() {
        super.onStop()

        ViewUtils.hideKeyboard(this)
        (presenter as SearchFragmentPresenter).disposeSearch()
    }

    class QueryListener constructor(private val fragment: SearchFragment,
                                    private val emitter: Emitter<String>)
        : SearchView.OnQueryTextListener {

        /**
         * Every change is emitted, including the empty string when the field is cleared. Returning
         * true marks the change as handled.
         */
        override fun onQueryTextChange(newText: String): Boolean {
            fragment.query = newText
            emitter.onNext(newText)
            return true
        }

        /**
         * Submitting only hides the keyboard, since the text was already emitted by the change
         * events.
         */
        override fun onQueryTextSubmit(query: String): Boolean {
            ViewUtils.hideKeyboard(fragment)
            return true
        }
    }

    companion object {

        fun newInstance(appBarHidden: Boolean): SearchFragment {
            val fragment = SearchFragment()

            val bundle = Bundle()
            // An empty first argument plus appBarHidden passed as enabled are the only list
            // parameters the search screen starts with.
            bundle.putSerializable("extra_list_params", NewsListFragment.ListParams("", enabled = appBarHidden))

            fragment.arguments = bundle
            return fragment
        }
    }
}
