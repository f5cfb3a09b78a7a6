/*
 * Shows a news list filtered by the arguments given to newInstance, with ads placed in it and a
 * search action in the menu. onCreate injects dependencies, turns the ListParams argument into
 * NewsPageParams and a title, lets the base class set up, then builds the ad provider and a
 * NewsListAdapter whose item callbacks feed the presenter. The presenter answers through the
 * NewsListFragmentView methods, which update the empty state and the offline label, or forward to
 * the parent fragment when it implements NewsListInteractionListener.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.bumptech.glide.Glide
import java.io.Serializable
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.fenroria.news.lib.core.ads.AdProvider
import ru.fenroria.news.lib.core.exception.DataNotFoundException
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.presenter.AbstractListPresenter
import ru.fenroria.news.lib.news.presentation.presenter.NewsListFragmentPresenter
import ru.fenroria.news.lib.news.presentation.ui.adapter.NewsListAdapter
import ru.fenroria.news.lib.news.presentation.view.NewsListFragmentView
import unnamed.AnalyticsBroadcaster
import unnamed.ComponentHolder3
import unnamed.GetNewsListInteractor
import unnamed.ListActionEvent
import unnamed.ListItemStyle
import unnamed.NewsAdInserter
import unnamed.NavigatorFactory
import unnamed.NetworkManager
import unnamed.NewsPageParams
import unnamed.PreferencesFacade
import unnamed.ResultCallback
import unnamed.ScreenType2
import unnamed.ViewUtils

open class NewsListFragment : AbstractListFragment(), NewsListFragmentView {

    @InjectPresenter
    lateinit var presenter: NewsListFragmentPresenter

    /**
     * Set in initListParams from the arguments; createPresenter and the adapter both read it, so
     * it must be set before either runs.
     */
    protected lateinit var listParams: NewsPageParams
    /**
     * Holds the parent fragment when it implements NewsListInteractionListener, else null. Every
     * forward to it is skipped while null, and onDetach clears it.
     */
    private var manager: NewsListFragment.NewsListInteractionListener? = null
    @Inject
    lateinit var newsListInteractor: GetNewsListInteractor
    @Inject
    lateinit var networkManager: NetworkManager
    @Inject
    lateinit var preferencesFacade: PreferencesFacade

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (parentFragment is NewsListInteractionListener) {
            this.manager = parentFragment as NewsListInteractionListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection and list params come before super.onCreate because createPresenter reads both,
        // and the presenter is already used right after super.onCreate returns.
        activity?.let { ComponentHolder3.component(it)?.injectNewsList(this) }
        initListParams()
        super.onCreate(savedInstanceState)
        val adProvider = AdProvider(requireContext().applicationContext)
        val adBlock = presenter.getAppComponent(requireContext())
        adProvider.preload(adBlock.blockId, 3)
        // Maps adapter item events to the presenter. onStateChanged also reports the click
        // position to analytics before selecting the news; the other three open a topic, a section
        // or the news by id.
        val resultCallback = object : ResultCallback {
            override fun onStateChanged(id: Long, position: Int) {
                AnalyticsBroadcaster.reportEvent(ListActionEvent(ScreenType2.List, position))
                presenter.selectNews(id)
            }

            override fun onTextChanged(id: Long, title: String) {
                presenter.openNewsTopic(id, title)
            }

            override fun onTitleChanged(id: Long, title: String) {
                presenter.openSection(id, title)
            }

            override fun onRemoved(id: Long) {
                presenter.openNews(id)
            }

        }
        // The lambda lets the adapter ask the presenter for the next page, and whether ads show
        // comes from preferencesFacade.showAds().
        adapter = NewsListAdapter(
            resultCallback,
            { presenter.loadNextPage() }, ListItemStyle(), listParams,
            adProvider, null, Glide.with(this), preferencesFacade.regionId(),
            adBlock, requireContext(), preferencesFacade.showAds()
        )
    }

    /**
     * After the base handling, a null throwable leaves the empty state as it is. Otherwise the
     * icon and message follow the error type, and every retry button calls refreshAll. A missing
     * emptyStateView skips all of this.
     */
    override fun showError(isError: Boolean, it: Throwable?) {
        super.showError(isError, it)
        if (it == null) {
            return
        }

        if (it is DataNotFoundException) {
            emptyStateView?.setViewData(
                R.drawable.error_icon, R.string.empty_list,
                R.string.load_again
            ) { presenter.refreshAll() }
        } else if (it is NoInternetConnectionException) {
            emptyStateView?.setViewData(
                R.drawable.connection_icon, R.string.network_error,
                R.string.load_again
            ) { presenter.refreshAll() }

        } else {
            emptyStateView?.setViewData(
                R.drawable.error_icon,
                R.string.news_loading_error, R.string.load_again
            ) { presenter.refreshAll() }
        }

    }

    override fun setSearchOffline(isRefreshing: Boolean) {
        if (manager != null) {
            manager!!.setOfflineLabelVisible(isRefreshing)
        }
    }

    override fun showNewsDetails(id: Long) {
        if (manager != null) {
            manager!!.onItemSelected(id)
        }
        // The keyboard is hidden even when no listener parent is attached.
        ViewUtils.hideKeyboard(this)
    }

    private fun initListParams() {

        // Missing arguments or a value of another type give null, so every field below takes its
        // default: empty strings, count 0, appBarHidden false.
        val extraListParams = arguments?.getSerializable("extra_list_params") as? ListParams
        appBarHidden = extraListParams?.enabled ?: false

        val title = extraListParams?.title ?: ""
        // The "isSearchTitle" sentinel turns on the rubric title. Its title then ends up as the
        // all-news string, which the assignment below keeps for the sentinel.
        if (title == "isSearchTitle") {
            rubricTitleEnabled = true
            this.title = activity?.getString(R.string.all_news) ?: ""
        }
        // Without an activity the title keeps its earlier value. With one, an empty title or the
        // sentinel gives all_news, e.g. "" becomes all_news while "Sport" stays "Sport".
        activity?.let {
            this.title = if (title.isNotEmpty() && title != "isSearchTitle") title else it.getString(R.string.all_news)
        }
        val rubric = extraListParams?.rubric ?: ""
        val theme = extraListParams?.theme ?: ""
        val tag = extraListParams?.tag ?: ""
        val format = extraListParams?.format ?: ""
        val query = extraListParams?.query ?: ""
        val count = extraListParams?.count ?: 0
        val themeAlias = extraListParams?.themeAlias ?: ""
        val newsAlias = extraListParams?.newsAlias ?: ""

        // The arguments are positional, so their order must follow the NewsPageParams constructor;
        // title and enabled are not part of it.
        listParams = NewsPageParams(
            rubric, theme, tag, format,
            query, count, themeAlias, newsAlias
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.news_list_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The presenter's return value reports whether the search click was handled.
            R.id.search -> presenter.onSearchClick()
            else -> super.onOptionsItemSelected(item)
        }

    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the parent reference stops forwards to it once the fragment is detached.
        this.manager = null
    }

    /**
     * Reads appBarHidden and listParams, so it must run after initListParams. NewsAdInserter gets
     * true on phones and false on tablets.
     */
    @ProvidePresenter
    open fun createPresenter(): NewsListFragmentPresenter {
        return NewsListFragmentPresenter(
            appBarHidden,
            newsListInteractor,
            networkManager,
            listParams,
            NewsAdInserter(
                preferencesFacade,
                !ViewUtils.isTablet(requireContext())
            ),
            NavigatorFactory.create(requireContext()),
            router, resolveNewsLinkInteractor,
            menuInteractor,
            preferencesFacade
        )
    }

    override fun highlightNews(id: Long, position: Int) {
        if (manager != null) {
            manager!!.onItemChanged(id, position)
        }
    }

    override fun getListPresenter(): AbstractListPresenter<*> {
        return presenter
    }

    override fun setOffline(visible: Boolean) {
        offlineLabel?.let { ViewUtils.visible(it, visible) }
    }

    /**
     * The first news of the list is the one a nested list shows beside it, as the other lists
     * highlight theirs.
     */
    override fun onFirstNewsLoaded(newsId: Long, theme: String) = highlightNews(newsId, 0)

    /**
     * Implemented by a parent fragment that wants selection, highlight and offline-label updates
     * from this list.
     */
    interface NewsListInteractionListener : AbstractListFragment.ItemCallback {
        fun setOfflineLabelVisible(isRefreshing: Boolean)
    }

    /**
     * Only title is required. The class is Serializable so it can travel in the arguments Bundle,
     * and enabled becomes appBarHidden.
     */
    class ListParams(
        val title: String,
        val rubric: String = "",
        val theme: String = "",
        val tag: String = "",
        val format: String = "",
        val query: String = "",
        val count: Int = 0,
        val enabled: Boolean = false,
        val themeAlias: String = "",
        val newsAlias: String = ""
    ) : Serializable

    companion object {

        fun newInstance(params: ListParams): NewsListFragment {
            val fragment = NewsListFragment()
            val args = Bundle()
            // The key must match the one initListParams reads, or the list falls back to all
            // defaults.
            args.putSerializable("extra_list_params", params)
            fragment.arguments = args
            return fragment
        }
    }
}
