/*
 * Connects a BottomNavigationView to tab indices: a tap is mapped from its menu id to an index,
 * which goes to the tab listener and is stored in the presenter, and selectTab maps an index back
 * to a menu id. Which map applies depends on variantId and useAltLayout, and the two directions
 * must be kept in step. A profile badge is inserted into the bar at construction and driven by
 * setBadgeCount, and setNavigationVisible shows or hides the bar. Analytics events are reported on
 * construction and on each tap.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import ru.fenroria.news.R
import ru.fenroria.news.navigation.presentation.presentation.BottomNavigationPresenter

@SuppressLint("RestrictedApi")
class BottomNavigationTabs(
    private val bottomNavigationBar: BottomNavigationView,
    private val tabsContainer: ScreenIndexSource,
    private val onTabSelectedListener: (index: Int) -> Unit,
    private val onTabReselectedListener: (screen: MainTab) -> Unit,
    private val presenter: BottomNavigationPresenter,
    private val variantId: Int,
    private val useAltLayout: Boolean
) : NavigationBarView.OnItemSelectedListener {

    /**
     * Stays null if the init block fails, and then setBadgeCount does nothing.
     */
    private var badgeView: TextView? = null

    init {
        // Assumes the bar's first child is the menu view and that it holds a menu_profile item;
        // any exception, including a failed cast, is printed and the bar works without a badge.
        try {
            AnalyticsBroadcaster.reportEvent(AdEvent(EventCategory.BottomMenu, EventType.View))
            val menu = bottomNavigationBar.getChildAt(0) as BottomNavigationMenuView
            val menuItemView = menu.findViewById<BottomNavigationItemView>(R.id.menu_profile)
            val badge = LayoutInflater.from(menuItemView.context)
                .inflate(R.layout.view_badge_layout, menu, false)
            badgeView = badge.findViewById(R.id.badge)
            menuItemView.addView(badge)
            badgeView?.hide()
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    /**
     * Maps the tapped item to a tab index using the same layout branches as selectTab, in reverse;
     * ids a layout does not list fall to index 0.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        AnalyticsBroadcaster.reportEvent(AdEvent(EventCategory.BottomMenu, EventType.Click))
        // Any id not listed here is reported with the section name Undefined.
        val sectionId = when (item.itemId) {
            R.id.menu_video -> Section.Video
            R.id.menu_article_digest -> Section.Digest
            R.id.menu_wheather -> Section.Wheather
            R.id.menu_profile -> Section.Profile
            R.id.menu_exchange_rate -> Section.CurrencyExchange
            else -> "Undefined"
        }
        AnalyticsBroadcaster.reportEvent(SectionEvent("$sectionId"))
        // The first branch applies only when the lowercased literal contains weather; otherwise
        // variants 52, 42 and 1077 use the three- or four-tab maps and every other variant uses
        // the four- or five-tab maps.
        val index = if ("app".lowercase().contains("weather"))
            when (item.itemId) {
                R.id.menu_exchange_rate -> 2
                R.id.menu_profile -> 3
                R.id.menu_article_digest -> 1
                else -> 0
            }
        else if (variantId == 52 || variantId == 42 || variantId == 1077) {
            if (!useAltLayout)
                when (item.itemId) {
                    R.id.menu_wheather -> 1
                    R.id.menu_profile -> 2
                    else -> 0
                }
            else
                when (item.itemId) {
                    R.id.menu_wheather -> 1
                    R.id.menu_video -> 2
                    R.id.menu_profile -> 3
                    else -> 0
                }
        } else if (useAltLayout)
            when (item.itemId) {
                R.id.menu_video -> 2
                R.id.menu_wheather -> 1
                R.id.menu_exchange_rate -> 3
                R.id.menu_profile -> 4
                else -> 0
            }
        else when (item.itemId) {
            R.id.menu_wheather -> 1
            R.id.menu_exchange_rate -> 2
            R.id.menu_profile -> 3
            else -> 0
        }
        // A tap on the already selected index counts as a reselect: the screen for that index goes
        // to the reselect listener and the presenter is left unchanged. Example: presenter at 2
        // and a tap on menu_profile in variant 42 gives a reselect with the screen for index 2.
        if (index == -1 || presenter.getSelectedTabIndex() != index) {
            onTabSelectedListener(index)
            presenter.setSelectedTabIndex(index)
        } else {
            onTabReselectedListener(tabsContainer.screenForTabIndex(index))
        }
        //allows new tab to be selected
        return true
    }

    /**
     * Detaches this listener while setting selectedItemId, so the programmatic change neither runs
     * onNavigationItemSelected nor reports a click; an out-of-range index selects the layout's
     * first item.
     */
    fun selectTab(index: Int) {
        bottomNavigationBar.setOnItemSelectedListener(null)
        bottomNavigationBar.selectedItemId = if ("app".lowercase().contains("weather"))
            when (index) {
                0 -> R.id.menu_wheather
                1 -> R.id.menu_article_digest
                2 -> R.id.menu_exchange_rate
                3 -> R.id.menu_profile
                else -> R.id.menu_wheather
            }
        else if (variantId == 52 || variantId == 42 || variantId == 1077)
            if (!useAltLayout)
                when (index) {
                    0 -> R.id.menu_article_digest
                    1 -> R.id.menu_wheather
                    2 -> R.id.menu_profile
                    else -> R.id.menu_article_digest
                }
            else
                when (index) {
                    0 -> R.id.menu_article_digest
                    1 -> R.id.menu_wheather
                    2 -> R.id.menu_video
                    3 -> R.id.menu_profile
                    else -> R.id.menu_article_digest
                }
        else if (useAltLayout)
            when (index) {
                0 -> R.id.menu_article_digest
                1 -> R.id.menu_wheather
                2 -> R.id.menu_video
                3 -> R.id.menu_exchange_rate
                4 -> R.id.menu_profile
                else -> R.id.menu_article_digest
            }
        else when (index) {
            0 -> R.id.menu_article_digest
            1 -> R.id.menu_wheather
            2 -> R.id.menu_exchange_rate
            3 -> R.id.menu_profile
            else -> R.id.menu_article_digest
        }
        // Must come last; leaving it out would leave every later tap unhandled.
        bottomNavigationBar.setOnItemSelectedListener(this)
    }

    fun setBadgeCount(count: Int) {
        try {
            // Zero hides the badge; any other count, negative ones included, is shown with a space
            // on each side.
            if (count == 0) {
                badgeView?.hide()
            } else {
                badgeView?.text = " $count "
                badgeView?.show()
            }
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    fun setNavigationVisible(visible: Boolean) {
        if (visible) {
            // Showing waits 100 ms on the main looper while hiding is immediate, so a hide called
            // within that delay is undone when the pending show runs.
            Handler(Looper.getMainLooper()).postDelayed({
                bottomNavigationBar.setVisible(true)
            }, 100)
        } else {
            bottomNavigationBar.setVisible(false)
        }
    }
}
