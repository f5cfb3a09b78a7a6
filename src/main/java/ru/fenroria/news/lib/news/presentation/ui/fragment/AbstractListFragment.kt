/*
 * Shows a list of news for a presenter that subclasses supply: onCreateView binds the widgets of
 * the layout, onActivityCreated wires the toolbar, overflow menu, list, pull-to-refresh and
 * scroll-to-top button, and the presenter then drives the screen through the ListFragmentView
 * callbacks. Most widget fields are nullable and reached with safe calls, so a layout lacking one
 * of them skips its setup. The toolbar title follows the news items that showNews receives. User
 * actions in the menus, options and back key go to the presenter, while favorites and history go
 * straight to the router.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import javax.inject.Inject
import ru.fenroria.news.lib.core.ui.widget.EmptyStateView
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.presenter.AbstractListPresenter
import ru.fenroria.news.lib.news.presentation.ui.adapter.NewsListAdapter
import ru.fenroria.news.lib.news.presentation.view.ListFragmentView
import unnamed.BackHandler
import unnamed.BaseViewFragment
import androidx.core.content.ContextCompat
import unnamed.DefaultSetup
import unnamed.GetMenuInteractor
import unnamed.LinkLoader
import unnamed.ListNewsItem
import unnamed.NewsListContent
import unnamed.MenuPopup as OverflowMenu
import unnamed.MenuListener as OverflowMenuListener
import unnamed.NewsRoutes
import unnamed.RubricItem
import unnamed.RubricsFeedCache
import unnamed.SectionLinkAction
import unnamed.SpacingItemDecoration
import unnamed.ViewUtils as ViewInflater

abstract class AbstractListFragment : BaseViewFragment(), ListFragmentView, BackHandler {
    /**
     * Layout inflated by onCreateView, so its ids are the ones looked up there.
     */
    override
    @get:LayoutRes
    val layoutRes: Int = R.layout.fragment_list

    @Inject
    lateinit var router: DefaultSetup
    @Inject
    lateinit var menuInteractor: GetMenuInteractor
    @Inject
    lateinit var resolveNewsLinkInteractor: LinkLoader

    /**
     * Set once in onCreateView and exposed read-only, so subclasses can see these views but not
     * replace them.
     */
    var offlineLabel: FrameLayout? = null
        private set
    private var appBar: AppBarLayout? = null
    private var scrollToTopButton: FloatingActionButton? = null
    var recyclerView: RecyclerView? = null
        private set
    /**
     * Assigned only when setupOverflowMenu finds both a context and a toolbar; showMenu,
     * setOverflowVisible and so onStop all read it and need that to have happened.
     */
    private lateinit var overflowMenu: OverflowMenu
    private var toolbar: Toolbar? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    protected var adapter: NewsListAdapter? = null
    var emptyStateView: EmptyStateView? = null
        private set
    /**
     * Only true lets showNews use a rubric name as the title; null acts like false.
     */
    var rubricTitleEnabled: Boolean? = null
    /**
     * Read in onActivityCreated, so a subclass must set it before then; when true the action bar
     * and options menu are not set up at all.
     */
    protected var appBarHidden: Boolean = false

    /**
     * Shown by setupToolbar as the first title, then overwritten by showNews.
     */
    var title: String = ""

    abstract fun getListPresenter(): AbstractListPresenter<*>
    /**
     * Calls getListPresenter on every access.
     */
    private val presenter get() = getListPresenter()

    private fun refreshContent() {
        presenter.onRefresh()
    }

    /**
     * The spinner uses the accent color on a white disc; refresh requests go to the presenter.
     */
    private fun setupSwipeRefresh() {
        swipeRefreshLayout?.apply {
            setOnRefreshListener { refreshContent() }
            setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent))
            context?.let {
                setProgressBackgroundColorSchemeColor(ContextCompat.getColor(it, R.color.white))
            }
        }
    }

    /**
     * Casts the host to AppCompatActivity, so the fragment can only live in one.
     */
    private fun setupToolbar() {
        toolbar?.title = this.title
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupOverflowMenu() {
        context?.let { context ->
            toolbar?.let { toolbar ->
                overflowMenu = OverflowMenu.create(context, toolbar, object : OverflowMenuListener {
                    override fun onThemeSelected(themeItem: SectionLinkAction) {
                        try {
                            presenter.onThemeClick(themeItem)
                        } catch (ex: Exception) {
                        }
                    }

                    override fun onSettingsClick() {
                        try {
                            presenter.onSettingsClick()
                        } catch (ex: Exception) {
                        }
                    }

                    override fun onLinkClick(url: String, title: String) {
                        try {
                            presenter.onLinkClick(url, title)
                        } catch (ex: Exception) {
                        }
                    }

                    override fun onRubricSelected(rubricItem: RubricItem) {
                        try {
                            presenter.onRubricClick(rubricItem)
                        } catch (ex: Exception) {
                        }
                    }

                    override fun onFeedbackClick() {
                        try {
                            presenter.onAboutClick()
                        } catch (ex: Exception) {
                        }
                    }

                    override fun onFavoritesClick() {
                        router.navigateTo(NewsRoutes.favoriteScreen())
                    }

                    override fun onHistoryClick() {
                        router.navigateTo(NewsRoutes.historyScreen())
                    }
                })
            }
        }
    }

    /**
     * Reads adapter once, so a subclass must assign it before onActivityCreated for the list to
     * show it.
     */
    private fun setupRecyclerView() {
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.setHasFixedSize(true)
        recyclerView?.adapter = adapter
        val spacing = R.dimen.standard_margin
        recyclerView?.addItemDecoration(SpacingItemDecoration(requireContext(), spacing))
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Any vertical movement hides the keyboard.
                if (dy != 0) {
                    ViewInflater.hideKeyboard(this@AbstractListFragment)
                }
                // For example dy = 12 shows the button, while dy = -5 and a dy of 0 both hide it,
                // so it stays only while scrolling toward later items.
                if (dy > 0) {
                    scrollToTopButton?.show()
                } else {
                    scrollToTopButton?.hide()
                }
            }
        })
    }

    private fun setupScrollToTop() {
        scrollToTopButton?.setOnClickListener {
            try {
                recyclerView?.smoothScrollToPosition(0)
            } catch (ignored: Exception) {
            }


        }
    }

    override fun showMenu(menuContainer: RubricsFeedCache) {
        overflowMenu.bindContainer(menuContainer)
    }


    /**
     * The adapter update is posted to the view, but the title loop below runs at once.
     */
    override fun showNews(newsModel: NewsListContent) {
        postViewAction {
            try {
                showLoading(false)
                adapter?.setItems(newsModel)
            } catch (ignored: Exception) {
            }
        }
        try {
            // Each matching item overwrites the title, so the last one wins: with items A ("X",
            // rubric R1) and B ("Y") and rubric titles on, the title goes X, R1, then Y.
            newsModel.items.forEach {
                if (it is ListNewsItem) {
                    if (it.newsData.title.isNotEmpty()) {
                        title = it.newsData.title
                        toolbar?.title = title
                    }
                    // For that item the first rubric's name replaces the news title just set.
                    if (rubricTitleEnabled == true
                            && it.newsData.rubrics.firstOrNull() != null
                            && it.newsData.rubrics.isNotEmpty()) {
                        title = it.newsData.rubrics.firstOrNull()?.name!!
                        toolbar?.title = title
                    }
                }
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Visibility is chosen from empty alone; one of the two views is shown and the other hidden.
     */
    override fun showError(empty: Boolean, error: Throwable?) {
        emptyStateView?.let { ViewInflater.setVisible(it, empty) }
        recyclerView?.let { ViewInflater.setVisible(it, !empty) }
    }

    override fun showAppending(loading: Boolean) {
        postViewAction {
            try {
                adapter?.showBottomLoading(loading)
            } catch (ignored: Exception) {
            }
        }
    }

    override fun showRefreshing(refreshing: Boolean) {
        swipeRefreshLayout?.isRefreshing = refreshing
    }


    /**
     * The side menu loads behind the toolbar's sections item; its progress is not shown.
     */
    override fun showMenuLoading(show: Boolean) = Unit

    /**
     * Needs overflowMenu to have been created in setupOverflowMenu.
     */
    override fun setOverflowVisible(show: Boolean) {
        if (show)
            overflowMenu.show()
        else
            overflowMenu.dismiss()
    }

    /** The menu of sections closes with the screen, as a pick in it opens another one. */
    override fun onStop() {
        setOverflowVisible(false)
        super.onStop()
    }

    /**
     * Runs after onCreateView, so the bound views are in place when these setups run.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (!appBarHidden) {
            setupToolbar()
            setHasOptionsMenu(true)
        } else {
            appBar?.let { ViewInflater.setVisible(it, false) }
        }
        // Comes after setupToolbar, as the overflow menu is attached to the same toolbar.
        setupOverflowMenu()
        setupRecyclerView()
        setupSwipeRefresh()
        setupScrollToTop()

    }

    /**
     * Views missing from the layout stay null and their setup is skipped.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(layoutRes, container, false)
        offlineLabel = view.findViewById(R.id.offlineLabel)
        appBar = view.findViewById(R.id.appBar)
        scrollToTopButton = view.findViewById(R.id.scrollToTopButton)
        recyclerView = view.findViewById(R.id.listRecyclerView)
        toolbar = view.findViewById(R.id.toolbar)
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        emptyStateView = view.findViewById(R.id.emptyStateView)

        return view
    }


    /**
     * For home and sections the result is whatever the presenter returns.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> presenter.onBackPressed()
        R.id.sections -> presenter.openSections()
        else -> super.onOptionsItemSelected(item)
    }


    /**
     * While the full-screen loader shows, pull-to-refresh is disabled and the list is made
     * invisible, keeping its layout; afterwards the empty view is removed and refresh re-enabled.
     */
    override fun showLoading(show: Boolean) {
        if (show) {
            swipeRefreshLayout?.isEnabled = false
            swipeRefreshLayout?.isRefreshing = false
            emptyStateView?.showLoading(true)
            emptyStateView?.visibility = View.VISIBLE
            recyclerView?.visibility = View.INVISIBLE
        } else {
            swipeRefreshLayout?.isEnabled = true
            swipeRefreshLayout?.isRefreshing = false
            emptyStateView?.visibility = View.GONE
            recyclerView?.visibility = View.VISIBLE
        }

    }

    /**
     * The presenter decides whether the back press is consumed.
     */
    override fun onBackPressed(): Boolean {
        return presenter.onBackPressed()
    }


    /**
     * Item positions are passed as Long.
     */
    interface ItemCallback {
        fun onItemSelected(position: Long)
        fun onItemChanged(position: Long, rating: Int)
    }
}
