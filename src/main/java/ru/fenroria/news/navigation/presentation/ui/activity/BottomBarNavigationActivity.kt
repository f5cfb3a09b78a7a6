/*
 * Hosts the news app's bottom-tab screen and turns launch intents (pushes, widgets, deep links,
 * the launcher) into analytics events and presenter navigation calls. Injection, the remote-config
 * video flag and the tab mapper must be set before super.onCreate, because the Moxy presenter is
 * built from them in providePresenter. Tab switches reach the screen through commandListener,
 * which is registered with the navigator holder while fragments are resumed and removed in
 * onPause. Opening a record is delayed through a main-thread handler that onStop clears. A player
 * listener registered from onStart to onStop shows or hides the bar, and a global layout listener
 * hides it while the keyboard is up.
 */
package ru.fenroria.news.navigation.presentation.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.fenroria.news.NuevoApp
import ru.fenroria.news.R
import ru.fenroria.news.lib.core.CoreApp
import moxy.MvpAppCompatActivity
import ru.fenroria.news.navigation.presentation.presentation.BottomBarNavigationView
import ru.fenroria.news.navigation.presentation.presentation.BottomNavigationPresenter
import unnamed.ActivityHandler
import unnamed.AppRateCallbacks
import unnamed.AppRateController
import unnamed.AppReviewController
import unnamed.AnalyticsBroadcaster
import unnamed.BackHandler
import unnamed.BottomBarCallbacks
import unnamed.BottomNavigationController
import unnamed.AppUpdateChecker
import unnamed.CommentsComponent
import unnamed.CommentsHost
import unnamed.CommentsScreenParams
import unnamed.ComponentHolder
import unnamed.ContainerRegistry
import unnamed.DetailsParams
import unnamed.DetailsNavigator
import unnamed.DiProvider
import unnamed.EventBus
import unnamed.EventSource
import unnamed.LauncherEvent
import ru.terrakok.cicerone.Navigator
import unnamed.NavigationCallbacks
import ru.terrakok.cicerone.commands.Command as NavigationCommand
import unnamed.NavigationEvent
import unnamed.NewsNavigator
import unnamed.NavigatorFactory
import unnamed.BottomNavigationTabs
import ru.terrakok.cicerone.NavigatorHolder
import unnamed.PreferencesFacade
import unnamed.DetailComponent
import unnamed.PushOpenEvent
import unnamed.PushTokenEvent
import unnamed.PushType
import unnamed.DefaultSetup
import unnamed.MainTab
import ru.terrakok.cicerone.commands.Replace
import unnamed.ScreenFragmentController
import unnamed.ScreenIndexSource
import unnamed.Section
import unnamed.SectionOpenedEvent
import ru.terrakok.cicerone.commands.Back
import unnamed.SnackbarAnalyticsEvent
import unnamed.TabMapperFactory
import unnamed.ScreenType2
import unnamed.TransitionToDetailsEvent
import unnamed.UpdateAnalyticsEvent
import unnamed.UpdateState
import unnamed.DeviceIdentifier
import unnamed.launcherSource
import unnamed.screenSource
import unnamed.setupWindow
import java.util.Locale

class BottomBarNavigationActivity : MvpAppCompatActivity(),
    BottomBarNavigationView,
    BottomBarCallbacks,
    NavigationCallbacks,
    DetailsNavigator,
    CommentsHost,
    NewsNavigator,
    AppRateCallbacks {
    /**
     * Filled by DiProvider at the very start of onCreate, so every injected field is ready before
     * super.onCreate lets Moxy call providePresenter.
     */
    @Inject
    lateinit var navigatorHolder: NavigatorHolder

    @Inject
    lateinit var preferences: PreferencesFacade

    @Inject
    lateinit var router: DefaultSetup

    @Inject
    lateinit var ciceroneHolder: ContainerRegistry

    @Inject
    lateinit var appRateController: AppRateController

    @Inject
    lateinit var appReviewController: AppReviewController

    @Inject
    lateinit var bottomNavigationController: BottomNavigationController

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var billing: ActivityHandler

    /**
     * Maps MainTab values to bottom-bar indexes; set in onCreate before super.onCreate because
     * providePresenter, initialTabIndex and initNavigation read it.
     */
    private lateinit var tabsContainer: ScreenIndexSource
    private lateinit var navigationHolder: BottomNavigationTabs
    private lateinit var fragmentHolder: ScreenFragmentController
    /**
     * Read from remote config once per onCreate; it picks both the tab mapper and the menu
     * resource, so the two always agree.
     */
    private var showVideoButton: Boolean = false

    @InjectPresenter
    lateinit var presenter: BottomNavigationPresenter

    private var updateChecker: AppUpdateChecker? = null

    private var contentLayout: LinearLayout? = null
    private var progressBar: ProgressBar? = null
    private var bottomNavigationView: BottomNavigationView? = null

    private lateinit var bottomNavigationListener: BottomNavigationController.PlayerListener
    /**
     * Bound to the main looper so delayed navigation runs on the UI thread; onStop drops all of
     * its pending posts.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Lazy so the add in onLoadingChanged and the removes in onLoadingChanged and onDestroy all
     * use the same listener instance.
     */
    private val globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener by lazy {
        ViewTreeObserver.OnGlobalLayoutListener { updateBottomBarVisibility() }
    }

    /**
     * Attached to navigatorHolder in onResumeFragments and detached in onPause, so commands only
     * reach the screen while fragments are resumed.
     */
    private val commandListener = object : Navigator {
        override fun applyCommands(commands: Array<NavigationCommand>) {
            // An exception from one command ends the whole batch silently; commands after it in
            // the array are not applied.
            runCatching {
                for (lb in commands) {
                    handleCommand(lb)
                }
            }
        }

        private fun handleCommand(lb: NavigationCommand) {
            // Only Back and Replace are handled; any other command type is ignored.
            when (lb) {
                is Back -> {
                    finish()
                }

                is Replace -> {
                    // Replace swaps the visible tab fragment instead of pushing a transaction, so
                    // tab changes do not build a back stack here.
                    fragmentHolder.showScreen(lb.screen)
                }
            }
        }
    }

    /**
     * Runs 500 ms after openNewsDelayed; it clears the presenter's pending flag before navigating
     * and reads the current intent, which onNewIntent may have replaced during the delay.
     */
    private fun navigateAfterDelay(id: Long) {
        presenter.setNavigationPending(false)

        val intent = intent

        postPushEvent(intent, id)
        presenter.navigateOnceAfterDelay(id)
    }

    /**
     * Checks run in order: numeric news links open the record, award/horoscope/afisha links open
     * in the app, forum links go to the browser, and any other link with data opens the home tab.
     * An intent with no data does nothing.
     */
    private fun handleDeepLink(intent: Intent) {
        val uri = intent.data ?: return

        if (isNewsLink(uri)) {
            // isNewsLink already checked that the last segment parses as a Long, so this return is
            // not taken on that path.
            val id = uri.lastPathSegment?.toLongOrNull() ?: return

            AnalyticsBroadcaster.reportEvent(
                NavigationEvent(EventSource.Deeplink, screenSource(this))
            )
            AnalyticsBroadcaster.reportEvent(TransitionToDetailsEvent(ScreenType2.DeepLink))
            openNewsDelayed(id)
        } else if (isAwardLink(uri) || isHoroscopeOrAfisha(uri)) {
            presenter.openUrlInApp(uri.toString())
        } else if (isForumLink(uri)) {
            presenter.openInBrowser(uri.toString(), this)
        } else {
            presenter.openHomeTab()
        }
    }

    private fun handlePush(intent: Intent) {
        // 0 means no record; clearNavigationExtras writes 0 back, so a later pass over the same
        // intent skips it.
        val id = intent.getLongExtra("extra news id", 0L)
        if (id == 0L) return

        AnalyticsBroadcaster.reportEvent(
            NavigationEvent(EventSource.Push, screenSource(this))
        )
        AnalyticsBroadcaster.reportEvent(TransitionToDetailsEvent(ScreenType2.PushNotification))
        openNewsDelayed(id)
    }

    /**
     * Same flow as handlePush, but for the widget's extra and with widget-specific analytics.
     */
    private fun handleWidget(intent: Intent) {
        val id = intent.getLongExtra("extra widget news id", 0L)
        if (id == 0L) return

        AnalyticsBroadcaster.reportEvent(
            NavigationEvent(EventSource.Intent, screenSource(this))
        )
        AnalyticsBroadcaster.reportEvent(SectionOpenedEvent(Section.Digest))
        openNewsDelayed(id)
    }

    private fun initFragments() {
        // If building or adding the fragments throws, the error is swallowed and onCreate carries
        // on.
        runCatching {
            fragmentHolder = ScreenFragmentController(supportFragmentManager)
            fragmentHolder.addFragments()
        }
    }

    private fun initNavigation() {
        val bnv = bottomNavigationView ?: return

        if ("e1".lowercase(Locale.ROOT).contains("weather")) {
            bnv.inflateMenu(R.menu.menu_bottom_navigation_weather)
        } else if (showVideoButton) {
            bnv.inflateMenu(R.menu.menu_bottom_navigation_video)
        } else {
            bnv.inflateMenu(R.menu.menu_bottom_navigation)
        }

        val showExchange = preferences.tabsMode()
        // The two lambdas read presenter and fragmentHolder only when a tab is chosen or
        // refreshed, so initFragments can run after this.
        navigationHolder = BottomNavigationTabs(
            bnv,
            tabsContainer,
            { index -> presenter.selectTab(index) },
            { screen -> fragmentHolder.refreshScreen(screen) },
            presenter,
            showExchange,
            showVideoButton
        )
    }

    private fun isAwardLink(uri: Uri): Boolean {
        return uri.toString().contains("/award")
    }

    private fun isForumLink(uri: Uri): Boolean {
        val str = uri.toString()
        // Matched as substrings anywhere in the URI, so query parameters containing one of these
        // strings also count.
        return str.contains("nn.ru/community/") ||
                str.contains("m.nn.ru/f") ||
                str.contains("e1.ru/talk/forum") ||
                str.contains("e1.ru/f/") ||
                str.contains("forum.fenroria.ru")
    }


    private fun isHoroscopeOrAfisha(uri: Uri): Boolean {
        return uri.toString().contains("/horoscope") || uri.toString().contains("/afisha")
    }

    /**
     * Accepts a URI only if its last segment is at least 3 characters long and parses as a Long,
     * and the URI contains none of "comments", "author" and "theme". As the condition stands, a
     * URI without "text" is also rejected. Example: a path ending in /text/73012345 passes, a path
     * ending in /text/12 fails the length check, and /text/12345?from=comments fails the
     * "comments" check.
     */
    private fun isNewsLink(uri: Uri): Boolean {
        val segment = uri.lastPathSegment ?: return false
        if (segment.length < 3) return false

        if (uri.toString().contains("comments")) return false
        if (uri.toString().contains("author")) return false
        if (uri.toString().contains("theme")) return false

        if (!"e1".contains("fontanka") && !uri.toString().contains("text")) {
            return false
        }

        return uri.lastPathSegment?.toLongOrNull() != null
    }

    private fun openExchangeDeepLink(data: Uri) {
        // Throws ClassCastException if the application or its component holder is not of these
        // types.
        val appComponent = (applicationContext as CoreApp).provideComponentHolder() as ComponentHolder
        presenter.onDeepLink(
            data,
            appComponent.filterStorage(),
            preferences,
            applicationContext
        )
    }

    private fun handleExchangeDeepLink(intent: Intent) {
        val data = intent.data ?: return
        openExchangeDeepLink(data)
    }

    /**
     * In onCreate any intent carrying data reaches presenter.onDeepLink through here, besides
     * whatever handleDeepLink did with it.
     */
    private fun handleCurrentIntentDeepLink() {
        val intent = intent ?: return
        handleExchangeDeepLink(intent)
    }

    private fun reportLauncher() {
        val intent = intent ?: return
        // Only launches from the home-screen icon carry the LAUNCHER category, so other entry
        // points are not reported as homescreen opens.
        if (intent.categories?.contains(Intent.CATEGORY_LAUNCHER) == true) {
            AnalyticsBroadcaster.reportEvent(
                NavigationEvent(EventSource.Homescreen, screenSource(this))
            )
            AnalyticsBroadcaster.reportEvent(
                LauncherEvent(launcherSource(this))
            )
        }
    }

    private fun postPushEvent(intent: Intent, id: Long) {
        // The extra is compared with the lowercased toString of each PushType; a missing or
        // unknown value maps to PushType.None, which is still reported.
        val type = when (intent.getStringExtra("extra push type")) {
            PushType.News.toString().lowercase() -> PushType.News
            PushType.Broadcast.toString().lowercase() -> PushType.Broadcast
            PushType.CommentsReply.toString().lowercase() -> {
                PushType.CommentsReply
            }

            else -> PushType.None
        }

        AnalyticsBroadcaster.reportEvent(
            PushOpenEvent(type, id)
        )
    }

    private fun initialTabIndex(): Int {
        // A non-empty widget city extra forces the weather tab and reports a weather section open;
        // otherwise the saved start screen decides.
        val feedType = intent.getStringExtra("widget_city") ?: ""

        val screen: MainTab = if (feedType.isNotEmpty()) {
            AnalyticsBroadcaster.reportEvent(
                NavigationEvent(EventSource.Intent, screenSource(this))
            )
            AnalyticsBroadcaster.reportEvent(SectionOpenedEvent(Section.Wheather))
            MainTab.WEATHER
        } else {
            MainTab.fromStartScreen(preferences.startScreen())
        }
        // During providePresenter the presenter is not yet assigned, so the isInitialized check is
        // needed; after that an existing selection wins over the computed screen, although the
        // weather analytics above were already sent.
        return if (::presenter.isInitialized && presenter.hasSelectedTabValue()) {
            presenter.getSelectedTabIndex()
        } else {
            tabsContainer.getTabIndex(screen)
        }
    }

    private fun openNewsDelayed(id: Long) {
        // If the activity stops within these 500 ms, onStop removes the post and the record is not
        // opened.
        handler.postDelayed(
            { navigateAfterDelay(id) },
            500L,
        )
    }

    override fun openWeather() {
        presenter.openWeatherTab()
    }

    override fun setNavigationCount(count: Int) {
        navigationHolder.setBadgeCount(count)
    }

    override fun showNewItemsSnackbar(count: Int) {
        // Count serves both as the plural selector and as the format argument; views are reported
        // on show and clicks when the action is tapped.
        val snackbar = Snackbar.make(
            findViewById(R.id.content_layout),
            resources.getQuantityString(R.plurals.new_comment_plurals,
                count, count),
            Snackbar.LENGTH_LONG
        )
        snackbar.setAction(R.string.open) {
            openComments()
            AnalyticsBroadcaster.reportEvent(
                SnackbarAnalyticsEvent("Click")
            )
        }
        snackbar.show()
        AnalyticsBroadcaster.reportEvent(SnackbarAnalyticsEvent("View"))
    }

    @ProvidePresenter
    fun providePresenter(): BottomNavigationPresenter {
        // Runs inside super.onCreate, which is why onCreate sets up injection and tabsContainer
        // before calling super.
        return BottomNavigationPresenter(
            router,
            ciceroneHolder,
            tabsContainer,
            eventBus,
            initialTabIndex(),
            (applicationContext as CoreApp).provideCommentsComponent() as CommentsComponent,
            (applicationContext as CoreApp).provideDetailComponent() as DetailComponent,
            preferences,
            NavigatorFactory.create(baseContext),
        )
    }

    override fun setNavigationTab(screen: Int) {
        navigationHolder.selectTab(screen)
    }

    override fun clearNavigationExtras() {
        // Zero is the "no record" value that handlePush and handleWidget skip.
        intent?.putExtra("extra news id", 0L)
        intent?.putExtra("extra widget news id", 0L)
    }

    override fun resetNavigation() {
        presenter.resetNavigationState()
    }

    override fun openExchange() {
        presenter.openExchangeTab()
    }

    override fun navigateToDetails(router: DefaultSetup, detailsParams: DetailsParams, opensComments: Boolean) {
        presenter.navigateToDetails(router, detailsParams, opensComments)
    }

    override fun openComments() {
        presenter.scheduleCommentsTab()
    }

    override fun openSettings() {
        presenter.openSettingsTab()
    }

    override fun openSupport() {
        presenter.openSupportTab()
    }

    override fun setAppFlag(state: Boolean) {
        (applicationContext as? NuevoApp)?.setAppFlag(state)
    }

    override fun subscribeNotifications() {
        presenter.subscribeNotificationCount()
    }

    override fun showDetails(id: Long, showComments: Int) {
        // Selects the digest tab first so the record opens with that tab highlighted.
        bottomNavigationView?.selectedItemId = R.id.menu_article_digest
        presenter.openDetails(id, showComments)
    }

    override fun openDetails(recordId: Long, regionId: Int) = presenter.openDetails(recordId, regionId)

    /**
     * The comment id is passed as showDetails' showComments argument.
     */
    override fun showComments(recordId: Long, commentId: Int) = showDetails(recordId, commentId)

    /** The record that a notification opened stays open on the news tab when the notifications go. */
    override fun hideComments() = Unit

    override fun openNews(newsId: Long, commentPosition: Int) = openDetails(newsId, commentPosition)

    /**
     * Only the news id is used; comments are not opened and returnResult is ignored.
     */
    override fun openNewsScreen(router: DefaultSetup, params: CommentsScreenParams, returnResult: Boolean) =
        navigateToDetails(router, DetailsParams(params.newsId), false)

    /** The prompt hides itself; the feedback that the reader agreed to give goes to the support form. */
    override fun hideAppRate() = openSupport()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Update cancelled or has failed
        if (requestCode == 123) {
            if (resultCode != RESULT_OK) {
                AnalyticsBroadcaster.reportEvent(UpdateAnalyticsEvent(UpdateState.CLICK_NO))
            }
            if (resultCode == RESULT_OK) {
                AnalyticsBroadcaster.reportEvent(UpdateAnalyticsEvent(UpdateState.CLICK_YES))
            }
        }

        if (billing.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        runCatching {
            // Only the topmost visible fragment is asked; if it is not a BackHandler, or it
            // returns false, the presenter resets navigation. Exceptions are swallowed.
            val fragment: Fragment? = supportFragmentManager.fragments.lastOrNull { it.isVisible }
            if (fragment !is BackHandler || !fragment.onBackPressed()) {
                presenter.resetNavigation()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first: later lines in onCreate and the presenter built in super.onCreate use
        // injected fields.
        DiProvider.of(this).inject(this)

        billing.onResume()

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        showVideoButton = remoteConfig.getBoolean("ui_buttonVideo")

        tabsContainer = if ("e1".lowercase(Locale.ROOT).contains("weather"))
            TabMapperFactory.weatherOnly()
        else
            TabMapperFactory.create(preferences.tabsMode(), showVideoButton)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_navigation)
        contentLayout = findViewById(R.id.content_layout)
        progressBar = findViewById(R.id.progress_bar)
        bottomNavigationView = findViewById(R.id.bottom_navigation)

        window.decorView.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        // contentLayout comes from findViewById just above; the !! throws if the layout lacks
        // content_layout.
        setupWindow(this, this, contentLayout!!, window)

        // The menu and tab wiring come before the fragments; both rely on tabsContainer and
        // showVideoButton set above.
        initNavigation()
        initFragments()

        appRateController.start()
        appReviewController.start()

        reportLauncher()

        // Each handler checks its own extra or data and returns early when absent, so running all
        // of them on one intent is allowed.
        handlePush(intent)
        handleDeepLink(intent)
        handleWidget(intent)
        handleCurrentIntentDeepLink()

        AnalyticsBroadcaster.reportEvent(
            PushTokenEvent(DeviceIdentifier.get(this))
        )

        // The progress bar from the layout is handed to the update checker.
        updateChecker = AppUpdateChecker(this, progressBar!!)
        updateChecker!!.checkForUpdate()
    }

    override fun onDestroy() {
        billing.onDestroy()
        // The layout listener may still be attached if loading never reported false before
        // destruction.
        contentLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        bottomNavigationController.pause()

        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so initialTabIndex, navigateAfterDelay and postPushEvent read
        // the new extras.
        setIntent(intent)
        presenter.selectTab(initialTabIndex())
        handlePush(intent)
        handleDeepLink(intent)
        handleWidget(intent)
        handleExchangeDeepLink(intent)
    }

    override fun onPause() {
        runCatching {
            // Mirrors onResumeFragments and onResume: the navigator and both count subscriptions
            // are removed here and restored on resume.
            navigatorHolder.removeNavigator()
            presenter.disposeAnswersSubscriptions()
            presenter.disposeNotificationCount()
        }
        appRateController.reset()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.subscribeAnswersCount()
        presenter.subscribeNotificationCount()
        presenter.setTabsContainer(tabsContainer)

    }

    override fun onResumeFragments() {
        runCatching {
            super.onResumeFragments()
            navigatorHolder.setNavigator(commandListener)
        }
    }

    override fun onStart() {
        super.onStart()

        // A new listener is created on each start; onStop removes this same instance, so at most
        // one is registered with the controller.
        bottomNavigationListener = object : BottomNavigationController.PlayerListener {
            override fun onPlayingChanged(visible: Boolean) {
                navigationHolder.setNavigationVisible(visible)
            }

            override fun onPositionChanged(height: Int) {
                // unused in Activity
            }

            // The keyboard check runs only while loading is reported visible.
            override fun onLoadingChanged(visible: Boolean) {
                if (visible) {
                    contentLayout?.viewTreeObserver?.addOnGlobalLayoutListener(
                        globalLayoutListener
                    )
                } else {
                    contentLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(
                        globalLayoutListener
                    )
                }
            }
        }
        bottomNavigationController.addListener(bottomNavigationListener)
    }

    override fun onStop() {
        // A null token removes every pending post, including delayed news navigation.
        handler.removeCallbacksAndMessages(null)
        bottomNavigationController.removeListener(bottomNavigationListener)
        super.onStop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val location = IntArray(2)
        bottomNavigationView?.getLocationOnScreen(location)
        // Passes the bar's on-screen y coordinate, or 0 if the view is missing, since the array
        // starts zeroed.
        bottomNavigationController.seekTo(location[1])
    }

    /**
     * The hidden part of the root view below the visible display frame is treated as keyboard
     * height. Example: root height 2000 and frame bottom 1200 give 800, which is above 300 (15%),
     * so the bar hides; a frame bottom of 1950 gives 50, so the bar shows.
     */
    private fun updateBottomBarVisibility() {
        val heightDiff = Rect()
        val layout = contentLayout ?: return
        layout.getWindowVisibleDisplayFrame(heightDiff)
        val contentLayoutHeight = layout.rootView.height
        val keypadHeight = contentLayoutHeight - heightDiff.bottom

        //мы считаем что keypadHeight больше 15% от общего размера экрана - это видимая клавиатура
        if (keypadHeight > 0.15 * contentLayoutHeight) {
            navigationHolder.setNavigationVisible(false)
        } else {
            navigationHolder.setNavigationVisible(true)
        }
    }

    companion object NewsIntentFactory {
        /**
         * Puts the extras that handlePush reads for the record id and that postPushEvent reads for
         * the push type.
         */
        fun createIntent(context: Context, id: Long, type: String): Intent {
            return Intent(context, BottomBarNavigationActivity::class.java)
                .putExtra("extra news id", id)
                .putExtra("extra push type", type)
        }
    }
}
