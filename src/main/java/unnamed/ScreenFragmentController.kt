/*
 * Keeps one fragment per main tab in a single container and switches tabs by showing one fragment
 * and hiding the rest, so fragments are never replaced and each keeps its state. addFragments must
 * run before showScreen, because every show method force-unwraps all five fields. refreshScreen
 * forwards an onDone call to the current tab's fragment when that fragment implements
 * DoneListener.
 */
package unnamed

import ru.terrakok.cicerone.Screen as ScreenRoute

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ru.fenroria.news.R

class ScreenFragmentController(fm: FragmentManager) {
    private val fragmentManager: FragmentManager = fm
    /**
     * Each field stays null until addFragments fills it, either with a fragment found in the
     * FragmentManager or with a newly created one.
     */
    private var weatherFragment: Fragment? = null
    private var newsFragment: Fragment? = null
    private var profileFragment: Fragment? = null
    private var exchangeFragment: Fragment? = null
    private var videoFragment: Fragment? = null

    /**
     * The route is compared with each tab's screenKey in turn, and a route matching no tab leaves
     * visibility unchanged.
     */
    fun showScreen(screen: ScreenRoute) {
        when {
            screen == MainTab.NEWS.screenKey -> showNews()

            screen == MainTab.WEATHER.screenKey -> showWeather()

            screen == MainTab.PROFILE.screenKey -> showProfile()

            screen == MainTab.AFISHA.screenKey -> showAfisha()

            screen == MainTab.EXCHANGE.screenKey -> showExchange()

            screen == MainTab.VIDEO.screenKey -> showVideo()
        }
    }

    /**
     * Nothing happens when the tab's fragment is still null or does not implement DoneListener.
     */
    fun refreshScreen(screen: MainTab) {
        when (screen) {
            MainTab.NEWS -> (newsFragment as? DoneListener)?.onDone()
            MainTab.WEATHER -> (weatherFragment as? DoneListener)?.onDone()
            MainTab.PROFILE -> (profileFragment as? DoneListener)?.onDone()
            MainTab.EXCHANGE -> (exchangeFragment as? DoneListener)?.onDone()
            MainTab.VIDEO -> (videoFragment as? DoneListener)?.onDone()
            else -> {}
        }
    }

    /**
     * Each tab is first looked up by its tag, so fragments the FragmentManager already holds, such
     * as after a restore, are reused instead of being added a second time.
     */
    fun addFragments() {
        val weatherKey = MainTab.WEATHER.toString()
        // The tag is the tab's toString value, the same string passed to
        // ScreenFragments.getFragment, so one string both creates the fragment and finds it later.
        weatherFragment = fragmentManager.findFragmentByTag(weatherKey)
        if (weatherFragment == null) {
            weatherFragment = ScreenFragments.getFragment(weatherKey)
            // The fragment is added and hidden in the same transaction, so it stays invisible
            // until a show method picks it.
            fragmentManager.beginTransaction()
                .add(R.id.container, weatherFragment!!, weatherKey)
                .hide(weatherFragment!!)
                .commit()
        }

        val newsKey = MainTab.NEWS.toString()
        newsFragment = fragmentManager.findFragmentByTag(newsKey)
        if (newsFragment == null) {
            newsFragment = ScreenFragments.getFragment(newsKey)
            fragmentManager.beginTransaction()
                .add(R.id.container, newsFragment!!, newsKey)
                .hide(newsFragment!!)
                .commit()
        }

        val profileKey = MainTab.PROFILE.toString()
        profileFragment = fragmentManager.findFragmentByTag(profileKey)
        if (profileFragment == null) {
            profileFragment = ScreenFragments.getFragment(profileKey)
            fragmentManager.beginTransaction()
                .add(R.id.container, profileFragment!!, profileKey)
                .hide(profileFragment!!)
                .commit()
        }


        val exchangeKey = MainTab.EXCHANGE.toString()
        exchangeFragment = fragmentManager.findFragmentByTag(exchangeKey)
        if (exchangeFragment == null) {
            exchangeFragment = ScreenFragments.getFragment(exchangeKey)
            fragmentManager.beginTransaction()
                .add(R.id.container, exchangeFragment!!, exchangeKey)
                .hide(exchangeFragment!!)
                .commit()
        }


        val videoKey = MainTab.VIDEO.toString()
        videoFragment = fragmentManager.findFragmentByTag(videoKey)
        if (videoFragment == null) {
            videoFragment = ScreenFragments.getFragment(videoKey)
            fragmentManager.beginTransaction()
                .add(R.id.container, videoFragment!!, videoKey)
                .hide(videoFragment!!)
                .commit()
        }
    }

    /**
     * All five changes go in one transaction, so exactly one tab fragment is visible after the
     * commit.
     */
    private fun showNews() {
        fragmentManager.beginTransaction()
            .show(newsFragment!!)
            .hide(profileFragment!!)
            .hide(weatherFragment!!)
            .hide(exchangeFragment!!)
            .hide(videoFragment!!)
            .commit()
    }

    private fun showWeather() {
        fragmentManager.beginTransaction()
            .hide(newsFragment!!)
            .hide(profileFragment!!)
            .hide(exchangeFragment!!)
            .hide(videoFragment!!)
            .show(weatherFragment!!)
            .commit()
    }

    private fun showProfile() {
        fragmentManager.beginTransaction()
            .hide(newsFragment!!)
            .show(profileFragment!!)
            .hide(weatherFragment!!)
            .hide(exchangeFragment!!)
            .hide(videoFragment!!)
            .commit()
    }

    private fun showAfisha() {
    }

    /**
     * This follows the same pattern as the other show methods and throws a NullPointerException if
     * any field is still null.
     */
    private fun showExchange() {
        fragmentManager.beginTransaction()
            .hide(newsFragment!!)
            .hide(profileFragment!!)
            .hide(weatherFragment!!)
            .hide(videoFragment!!)
            .show(exchangeFragment!!)
            .commit()
    }

    /**
     * Video is shown and the other four are hidden in a single commit.
     */
    private fun showVideo() {
        fragmentManager.beginTransaction()
            .hide(newsFragment!!)
            .hide(profileFragment!!)
            .hide(weatherFragment!!)
            .hide(exchangeFragment!!)
            .show(videoFragment!!)
            .commit()
    }
}
