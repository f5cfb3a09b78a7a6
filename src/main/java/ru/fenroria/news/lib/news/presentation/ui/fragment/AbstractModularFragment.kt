/*
 * Hosts a news list and a news details pane as child fragments on one screen, together with a
 * drawer, a toolbar and an offline label. onCreate injects the router and reads ModularParams from
 * saved state or arguments. onActivityCreated then sets up the action bar and drawer, opens
 * details when a news id or alias was given, and attaches the list. List callbacks route through
 * openDetails, and the shared collapsed flag links the drawer, item changes and saved state.
 * Subclasses supply the screen title and the list fragment.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import java.io.Serializable
import javax.inject.Inject
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.widget.DrawerViewHolder as DrawerToggle
import unnamed.BackHandler
import unnamed.ComponentHolder3
import unnamed.DefaultSetup
import unnamed.setNavBarLogo
import unnamed.setVisible

abstract class AbstractModularFragment : Fragment(), NewsListFragment.NewsListInteractionListener, NewsDetailsFragment.NewsDetailsFragmentListener, BackHandler {

    /**
     * Injected in onCreate; if ComponentHolder3 returns no component, injection is skipped and
     * this lateinit stays unset until onBackPressed reads it.
     */
    @Inject
    lateinit var router: DefaultSetup

    /**
     * Both children are null until onActivityCreated, then either found by tag or newly created.
     */
    private var listFragment: AbstractListFragment? = null
    private var detailsFragment: NewsDetailsFragment? = null

    private var drawerToggle: DrawerToggle? = null
    private var drawerLayout: DrawerLayout? = null
    private var drawerHandle: ImageView? = null
    private var mainFrame: FrameLayout? = null
    private var offlineLabel: FrameLayout? = null
    private var toolbar: Toolbar? = null

    /**
     * Set true by onItemSelected and set to the inverse of the drawer callback's flag; while
     * false, onItemChanged opens details.
     */
    private var collapsed = false

    /**
     * Zero id and empty aliases mean none was given.
     */
    private var newsId: Long = 0
    private var position: Int = 0
    private var newsAlias: String = ""
    private var themeAlias: String = ""


    /**
     * Saved state wins over arguments, and both use the same key; subclass overrides call super
     * first.
     */
    protected open fun readParams(savedInstanceState: Bundle?) {
        (if (savedInstanceState != null) savedInstanceState.getSerializable("extra_modular_params") as ModularParams
        else arguments?.getSerializable("extra_modular_params") as ModularParams).let {
            collapsed = it.collapsed
            newsId = it.newsId
            position = it.position
            this.newsAlias = it.newsAlias
            this.themeAlias = it.themeAlias
        }
    }

    /**
     * Example: id 0 with alias "" shows only the list; id 0 with a non-empty alias, or any
     * non-zero id, opens details first. Details go before the list so updateTitle can run.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        setupActionBar()
        setupDrawer()
        if (newsId == 0L) {
            if (newsAlias.isNotEmpty())
                showDetailsFragment(newsId, position, newsAlias)
        } else {
            showDetailsFragment(newsId, position, newsAlias)
        }
        showListFragment()
    }

    /**
     * Injection runs before super.onCreate, and readParams runs after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        activity?.let { activity ->
            ComponentHolder3.component(activity)?.let {
                it.injectFragment(this@AbstractModularFragment)
            }
        }
        super.onCreate(savedInstanceState)
        readParams(savedInstanceState)
    }

    /**
     * Details add their menu items first, then the list.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        detailsFragment?.onCreateOptionsMenu(menu, inflater)
        listFragment?.onCreateOptionsMenu(menu, inflater)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_modular_news, container, false)
        drawerLayout = view.findViewById(R.id.listDrawer)
        drawerHandle = view.findViewById(R.id.drawerHandle)
        mainFrame = view.findViewById(R.id.mainFrame)
        toolbar = view.findViewById(R.id.toolbar)

        offlineLabel = view.findViewById<View>(R.id.include).findViewById(R.id.offlineLabel)
        return view
    }

    /**
     * Favorite and share return false when no details are shown; other items fall back to super
     * when there is no list.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> return onBackPressed()
            R.id.favorite -> return detailsFragment?.onOptionsItemSelected(item) ?: false
            R.id.share -> return detailsFragment?.onOptionsItemSelected(item) ?: false
            else -> return listFragment?.onOptionsItemSelected(item) ?: super.onOptionsItemSelected(item)
        }
    }

    abstract fun getScreenTitle(): String


    /**
     * An empty title hides the title text and shows the logo instead; the up arrow is enabled in
     * both cases.
     */
    private fun setupActionBar() {
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.let {
            if (getScreenTitle().isEmpty()) {
                it.setDisplayShowTitleEnabled(false)
                it.setNavBarLogo()
            } else {
                it.title = getScreenTitle()
            }
            it.setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * A child restored under the tag is reused; otherwise createListFragment builds one, which
     * goes into mainFrame.
     */
    private fun showListFragment() {
        val fragment = childFragmentManager.findFragmentByTag(LIST_FRAGMENT_TAG) as? NewsListFragment
        listFragment = fragment
        if (fragment == null) {
            listFragment = createListFragment().also {
                childFragmentManager
                    .beginTransaction()
                    .replace(R.id.mainFrame, it, LIST_FRAGMENT_TAG)
                    .commit()
            }
        }
    }


    abstract fun createListFragment(): AbstractListFragment

    /**
     * Always builds a new instance with a null alias, so only the id and position pick the item.
     */
    private fun replaceDetailsFragment(newsId: Long, position: Int) {
        detailsFragment = NewsDetailsFragment.newInstance(newsId, null, position, true)
        childFragmentManager
            .beginTransaction()
            .replace(R.id.optionalFrame, detailsFragment!!, DETAILS_FRAGMENT_TAG)
            .commit()
    }


    /**
     * A details fragment already under the tag is kept whatever id is passed, and the title is
     * updated only when a new one is created.
     */
    private fun showDetailsFragment(newsId: Long, position: Int, newsAlias: String) {
        val fragment = childFragmentManager.findFragmentByTag(DETAILS_FRAGMENT_TAG) as? NewsDetailsFragment
        detailsFragment = fragment
        if (fragment == null) {
            detailsFragment = NewsDetailsFragment.newInstance(newsId, newsAlias, position, true)
            childFragmentManager
                .beginTransaction()
                .replace(R.id.optionalFrame, detailsFragment!!, DETAILS_FRAGMENT_TAG)
                .commit()
            updateTitle()
        }
    }


    /**
     * Ignored while collapsed, so list changes do not reopen details.
     */
    override fun onItemChanged(newsId: Long, position: Int) {
        if (!collapsed) {
            openDetails(newsId, position)
        }
    }

    /**
     * The first open goes through showDetailsFragment with the stored alias; later opens replace
     * by id.
     */
    private fun openDetails(newsId: Long, position: Int) {
        if (detailsFragment == null) {
            showDetailsFragment(newsId, position, newsAlias)
        } else {
            replaceDetailsFragment(newsId, position)
        }
    }

    /**
     * The stored id is what onSaveInstanceState writes; position keeps its current value.
     */
    override fun onItemSelected(newsId: Long) {
        this.newsId = newsId
        openDetails(newsId, position)
        drawerToggle?.closeDrawer()
        collapsed = true
    }

    /**
     * Skipped unless all three views were found; init receives the restored collapsed state.
     */
    private fun setupDrawer() {
        if (drawerLayout != null && mainFrame != null && drawerHandle != null) {
            drawerToggle = DrawerToggle(drawerLayout!!, mainFrame!!, drawerHandle!!, {
                collapsed = !it
            }).apply {
                init(collapsed)
            }
        }
    }

    /**
     * The aliases are not passed, so after a restore readParams sets them to "".
     */
    override fun onSaveInstanceState(outState: Bundle) {
        try {
            super.onSaveInstanceState(outState)
            outState.putSerializable("extra_modular_params", ModularParams(
                collapsed = collapsed,
                position = position,
                newsId = newsId
            ))
        } catch (e: Exception) {
        }
    }

    /**
     * Rebuilds the menu so onCreateOptionsMenu can include the details' items.
     */
    override fun onNewsDetailsResumed() {
        activity?.invalidateOptionsMenu()
    }

    override fun setOfflineLabelVisible(isOffline: Boolean) {
        offlineLabel?.setVisible(isOffline)
    }

    /**
     * Two or more parent back stack entries call initDefaults, otherwise exit; it always returns
     * true, marking the press as handled.
     */
    override fun onBackPressed(): Boolean {
        if (parentFragmentManager.backStackEntryCount >= 2) {
            router.initDefaults()
        } else {
            router.exit()
        }
        return true
    }

    /**
     * Copies the list's title to the toolbar only when the title is non-null.
     */
    private fun updateTitle() {
        listFragment?.title?.let { toolbar?.title = listFragment?.title }
    }


    /**
     * Serializable so it can travel in a Bundle; open so NewsModularParams can extend it.
     */
    open class ModularParams(
        val collapsed: Boolean = false,
        val position: Int = 0,
        val newsId: Long = 0L,
        val newsAlias: String = "",
        val themeAlias: String = ""
    ) : Serializable

    /**
     * The tags let existing children be found again after recreation.
     */
    companion object {
        const val LIST_FRAGMENT_TAG = "list_fragment_tag"
        const val DETAILS_FRAGMENT_TAG = "details_fragment_tag"
    }
}
