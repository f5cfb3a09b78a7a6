package ru.fenroria.news.navigation.presentation.presentation

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import java.util.Locale
import java.util.concurrent.TimeUnit

import moxy.InjectViewState

import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsListFragment

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import unnamed.AnalyticsBroadcaster
import unnamed.ContainerRegistry
import unnamed.DefaultSetup
import unnamed.DetailComponent
import unnamed.EventBus
import unnamed.MainTab
import unnamed.NavigationEvent
import unnamed.PreferencesFacade
import unnamed.ScreenIndexSource
import unnamed.screenSource
import unnamed.CommentsComponent
import unnamed.DetailsParams
import unnamed.EventSource
import unnamed.ExchangeRoutes
import unnamed.FilterStorage
import unnamed.NavigationController
import unnamed.NewsDetailsParams
import unnamed.LinkParams
import unnamed.NewsRoutes
import unnamed.ProfileRoutes
import unnamed.ReplySelectedEvent
import unnamed.RubricItem2

@InjectViewState
class BottomNavigationPresenter(
    private val router: DefaultSetup,
    private val ciceroneHolder: ContainerRegistry,
    private var tabsContainer: ScreenIndexSource,
    private val eventBus: EventBus,
    initialTab: Int,
    private val commentsComponent: CommentsComponent,
    private val profileComponent: DetailComponent,
    private val preferences: PreferencesFacade,
    private val navigationController: NavigationController,
) : BasePresenter<BottomBarNavigationView>() {
    private var tabDelayDisposable: Disposable? = null
    private var answersCountDisposable: Disposable? = null
    private var replyAnswersDisposable: Disposable? = null
    private var commentsCountDisposable: Disposable? = null
    private var notificationCountDisposable: Disposable? = null
    private var newAnswersCount = 0
    private var shownAnswersCount = 0
    private var newNotificationsCount = 0
    private var selectedTabIndex = -1
    private var newCommentToastEnabled: Boolean = true
    private var replyRequestInterval: Long = 0L
    private var navigationPending = false
    private var currentTab = initialTab
    private val hasSelectedTab by lazy { getSelectedTabIndex() != -1 }

    fun disposeNotificationCount() {
        notificationCountDisposable?.dispose()
    }

    fun setTabsContainer(tabsContainer: ScreenIndexSource) {
        this.tabsContainer = tabsContainer
    }

    fun onDeepLink(uriBase: Uri, filterStorage: FilterStorage, preferences: PreferencesFacade,
                   appContext: Context) {
        // The whole handler runs 600 ms later on the main thread, so tab and router calls happen
        // on the UI thread after the caller has returned.
        android.os.Handler(Looper.getMainLooper()).postDelayed({
            try {
                // The link is handled only if its lowercased text contains the package marker or
                // the string resource; any other link does nothing.
                if (uriBase.toString().lowercase(Locale.getDefault())
                        .contains("ru.fenroria.news.e1") || uriBase.toString()
                        .lowercase(Locale.getDefault()).contains(
                            appContext.resources.getString(2131951882)
                        )
                ) {
                    AnalyticsBroadcaster.reportEvent(NavigationEvent(EventSource.Homescreen, screenSource(appContext)))
                    // Branches are tested in order and the first match wins, so a more specific
                    // path must come before a broader one, as with "exchange/" before "exchange".
                    if (uriBase.toString().lowercase(Locale.getDefault()).contains("app/testing_state=enable")) {
                        preferences.setTestingEnabled(true)
                    } else if (uriBase.toString()
                            .lowercase(Locale.getDefault()).contains("app/testing_state=disable")
                    ) {
                        preferences.setTestingEnabled(false)
                    }else if (uriBase.toString()
                            .lowercase(Locale.getDefault()).contains("news?regionid")
                    ) {
                        // The whole link is lowercased before parsing, so query names and values
                        // such as the rubric reach the router in lower case.
                        val intent = uriBase.toString().lowercase(Locale.getDefault())
                        val uri1 = Uri.parse(intent)
                        // Both "regionid" and "rubric" must be present; with either missing, no
                        // tab is selected and nothing is opened.
                        if (uri1.getQueryParameter("regionid") != null && uri1.getQueryParameter("rubric")
                                != null
                        ) {
                            val tabNum = tabsContainer.newsTabIndex
                            selectTab(tabNum)
                            val rubric = uri1.getQueryParameter("rubric")!!
                            (tabsContainer.screenForTabIndex(tabNum).getRouter(ciceroneHolder).router)
                                .navigateTo(
                                    NewsRoutes.rubric(
                                        RubricItem2(rubric, "", true)
                                    )
                                )
                        }

                    } else if (uriBase.toString().lowercase(Locale.getDefault())
                            .contains("news/list?regionid")
                    ) {
                        val intent = uriBase.toString().lowercase(Locale.getDefault())
                        val uri1 = Uri.parse(intent)
                        if (uri1.getQueryParameter("regionid") != null) {
                            if (uri1.getQueryParameter("rubric") != null) {
                                val rubric = uri1.getQueryParameter("rubric")!!
                                val regionId = uri1.getQueryParameter("regionid")
                                // A missing or non-numeric region id falls back to 0;
                                // "regionid=abc" gives 0.
                                val regionID = regionId?.toIntOrNull() ?: 0
                                val params = NewsListFragment.ListParams(
                                    "isSearchTitle",
                                    rubric,
                                    "",
                                    "",
                                    "",
                                    "",
                                    regionID,
                                    false,
                                    ""
                                )
                                val tabNum = tabsContainer.newsTabIndex
                                selectTab(tabNum)
                                (tabsContainer.screenForTabIndex(tabNum).getRouter(ciceroneHolder).router)
                                    .navigateTo(
                                        NewsRoutes.newsListScreen(
                                            params
                                        )
                                    )
                            } else if (uri1.getQueryParameter("themeid") != null) {
                                val rubric = uri1.getQueryParameter("themeid")!!
                                val regionId = uri1.getQueryParameter("regionid")
                                val regionID = regionId?.toIntOrNull() ?: 0
                                val params = NewsListFragment.ListParams(
                                    "",
                                    "",
                                    rubric,
                                    "",
                                    "",
                                    "",
                                    regionID,
                                    false,
                                    ""
                                )
                                val tabNum = tabsContainer.newsTabIndex
                                selectTab(tabNum)
                                (tabsContainer.screenForTabIndex(tabNum).getRouter(ciceroneHolder).router)
                                    .navigateTo(
                                        NewsRoutes.newsListScreen(
                                            params
                                        )
                                    )
                            } else if (uri1.getQueryParameter("tag") != null) {

                                // The tag is read from the link before lowercasing, so it keeps
                                // its case, while the "tag" value passed separately is lowercased.
                                val rubric = Uri.parse(uriBase.toString()).getQueryParameter("tag")!!
                                val tag = uri1.getQueryParameter("tag")!!
                                val regionId = uri1.getQueryParameter("regionid")
                                val regionID = regionId?.toIntOrNull() ?: 0
                                val params = NewsListFragment.ListParams(
                                    rubric,
                                    "",
                                    "",
                                    tag,
                                    "",
                                    "",
                                    regionID,
                                    false,
                                    ""
                                )
                                val tabNum = tabsContainer.newsTabIndex
                                selectTab(tabNum)
                                (tabsContainer.screenForTabIndex(tabNum).getRouter(ciceroneHolder).router)
                                    .navigateTo(
                                        NewsRoutes.newsListScreen(
                                            params
                                        )
                                    )
                            } else if (uri1.getQueryParameter("format") != null) {

                                // As with the tag, the format is read with its original case and
                                // also passed lowercased.
                                val rubric = Uri.parse(uriBase.toString()).getQueryParameter("format")!!
                                val format = uri1.getQueryParameter("format")!!
                                val regionId = uri1.getQueryParameter("regionid")
                                val regionID = regionId?.toIntOrNull() ?: 0
                                val params = NewsListFragment.ListParams(
                                    rubric,
                                    "",
                                    "",
                                    "",
                                    format,
                                    "",
                                    regionID,
                                    false,
                                    ""
                                )
                                val tabNum = tabsContainer.newsTabIndex
                                selectTab(tabNum)
                                (tabsContainer.screenForTabIndex(tabNum).getRouter(ciceroneHolder).router)
                                    .navigateTo(
                                        NewsRoutes.newsListScreen(
                                            params
                                        )
                                    )
                            } else {
                                // With a region id but no rubric, theme, tag or format, a plain
                                // list is opened with only the region set.
                                val regionId = uri1.getQueryParameter("regionid")
                                val regionID = regionId?.toIntOrNull() ?: 0
                                val params =
                                    NewsListFragment.ListParams("", "", "", "", "", "", regionID, false, "")
                                val tabNum = tabsContainer.newsTabIndex
                                selectTab(tabNum)
                                (tabsContainer.screenForTabIndex(tabNum).getRouter(ciceroneHolder).router)
                                    .navigateTo(
                                        NewsRoutes.newsListScreen(
                                            params
                                        )
                                    )
                            }

                        }


                    } else if (uriBase.toString().lowercase(Locale.getDefault())
                            .contains("news/details?regionid")
                    ) {
                        val intent = uriBase.toString().lowercase(Locale.getDefault())
                        val uri1 = Uri.parse(intent)
                        if (uri1.getQueryParameter("regionid") != null) {
                            if (uri1.getQueryParameter("recordid") != null) {

                                // A record id that is not a number opens details for id 0.
                                val recordid = uri1.getQueryParameter("recordid")
                                val id = recordid?.toLongOrNull() ?: 0L
                                val regionId = uri1.getQueryParameter("regionid")
                                val regionID = regionId?.toIntOrNull() ?: 0
                                openDetails(id, regionID)
                            }


                        }


                    } else if (uriBase.toString().lowercase(Locale.getDefault())
                            .contains("weather")
                    ) {
                        openWeatherTab()
                    } else if (uriBase.toString().lowercase(Locale.getDefault())
                            .contains("exchange")
                    ) {
                        if (uriBase.toString().lowercase(Locale.getDefault())
                                .contains("exchange/")
                        ) {
                            // The text after the first "exchange/" is taken as the currency code;
                            // for ".../exchange/usd" that is "usd", compared as "USD".
                            val uid = uriBase.toString().lowercase(Locale.getDefault())
                                .replaceBefore("exchange/", "").replace("exchange/", "")
                            // The selected currency changes only when the code is one of the
                            // stored codes; the exchange tab opens either way.
                            for (item in filterStorage.getSelectedCurrencies()) {
                                if (item == uid.uppercase(
                                        Locale.getDefault()
                                    )
                                ) {
                                    filterStorage.saveDefaultCurrency(uid.uppercase(Locale.getDefault()))
                                }
                            }
                            val tabNum = tabsContainer.exchangeTabIndex
                            selectTab(tabNum)
                            (tabsContainer.screenForTabIndex(tabNum).getRouter(ciceroneHolder).router)
                                .navigateTo(
                                    ExchangeRoutes.exchangeScreen()
                                )
                        } else {
                            openExchangeTab()
                        }

                    } else if (uriBase.toString().lowercase(Locale.getDefault())
                            .contains("profile")
                    ) {
                        if (uriBase.toString().lowercase(Locale.getDefault())
                                .contains("profile/editorials")
                        ) {
                            openEditorialsTab()
                        } else if (uriBase.toString().lowercase(Locale.getDefault())
                                .contains("profile/support")
                        ) {
                            openSupportTab()
                        } else if (uriBase.toString()
                                .lowercase(Locale.getDefault()).contains("profile/comments")
                        ) {
                            // "profile/comments" is tested before "profile/", so the comment list
                            // wins over the user-details branch.
                            val tabNum = tabsContainer.profileTabIndex
                            selectTab(tabNum)
                            (tabsContainer.screenForTabIndex(tabNum).getRouter(ciceroneHolder).router)
                                .navigateTo(
                                    ProfileRoutes.commentsList()
                                )

                        } else if (uriBase.toString()
                                .lowercase(Locale.getDefault()).contains("profile/")
                        ) {
                            // The text after "profile/" is parsed as a user id; ".../profile/42"
                            // gives 42 and anything non-numeric gives 0.
                            val tabNum = tabsContainer.profileTabIndex
                            selectTab(tabNum)
                            (tabsContainer.screenForTabIndex(tabNum).getRouter(ciceroneHolder).router)
                                .navigateTo(
                                    ProfileRoutes.userDetails(
                                        uriBase.toString().lowercase(Locale.getDefault()).replaceBefore(
                                            "profile/", ""
                                        ).replace("profile/", "").toLongOrNull() ?: 0L
                                    )
                                )

                        } else {
                            openProfileTab()
                        }
                    }
                }
            } catch (e: Exception) {
                // Malformed deep links are ignored.
            }
        }, 600)
    }

    fun getSelectedTabIndex(): Int {
        return selectedTabIndex
    }

    /**
     * The profile tab is selected at once and its comment list opens 200 ms later; a new call
     * cancels a pending one.
     */
    fun scheduleCommentsTab() {
        val tabNum = tabsContainer.profileTabIndex
        selectTab(tabNum)
        tabDelayDisposable?.dispose()
        tabDelayDisposable = Completable.complete().delay(
            200L, java.util.concurrent.TimeUnit.MILLISECONDS).subscribe({
            (tabsContainer.screenForTabIndex(tabNum).getRouter(ciceroneHolder).router)
                .navigateTo(
                    ProfileRoutes.commentsList()
                )
        }, { })
    }

    /**
     * Unlike the other open methods, this one does not select the news tab first.
     */
    fun openHomeTab() {
        val tabNum = tabsContainer.newsTabIndex
        (tabsContainer.screenForTabIndex(tabNum).getRouter(ciceroneHolder).router)
            .navigateTo(NewsRoutes.newsScreen())
    }

    fun openExchangeTab() {
        // Nothing happens when the container has no exchange tab.
        if (tabsContainer.hasTab(MainTab.EXCHANGE))
            selectTab(tabsContainer.exchangeTabIndex)
    }

    fun openDetails(id: Long, regionID: Int) {
        val tabNum = tabsContainer.newsTabIndex
        selectTab(tabNum)

        (tabsContainer.screenForTabIndex(tabNum).getRouter(ciceroneHolder).router)
            .navigateTo(NewsRoutes.detailsPaged(NewsDetailsParams(id, null, regionID)))
    }

    fun navigateToDetails(
        navigationManager: DefaultSetup?,
        detailsParams: DetailsParams,
        isFrom: Boolean
    ) {
        // A null router makes this a no-op; the details are copied with only item id, filters and
        // order position.
        navigationManager?.let {
            navigationController.navigateToDetails(
                it, DetailsParams(
                    sourceItemId = detailsParams.sourceItemId,
                    filters = detailsParams.filters,
                    orderPos = detailsParams.orderPos
                ), isFrom
            )
        }
    }

    fun openSettingsTab() {
        val tabNum = tabsContainer.profileTabIndex
        selectTab(tabNum)
        (tabsContainer.screenForTabIndex(tabNum).getRouter(ciceroneHolder).router)
            .navigateTo(ProfileRoutes.settingsList())
    }

    fun openProfileTab() {
        val tabNum = tabsContainer.profileTabIndex
        selectTab(tabNum)
        (tabsContainer.screenForTabIndex(tabNum).getRouter(ciceroneHolder).router)
            .navigateTo(ProfileRoutes.notificationList())
    }

    fun openSupportTab() {
        val tabNum = tabsContainer.profileTabIndex
        selectTab(tabNum)
        (tabsContainer.screenForTabIndex(tabNum).getRouter(ciceroneHolder).router)
            .navigateTo(ProfileRoutes.supportList())
    }

    fun openEditorialsTab() {
        val tabNum = tabsContainer.profileTabIndex
        selectTab(tabNum)
        (tabsContainer.screenForTabIndex(tabNum).getRouter(ciceroneHolder).router)
            .navigateTo(ProfileRoutes.feedbackList())
    }

    /**
     * This only switches tabs and does not push a screen.
     */
    fun openWeatherTab() {

        selectTab(tabsContainer.weatherTabIndex)
    }

    fun openUrlInApp(url: String) {
        val tabNum = tabsContainer.newsTabIndex
        (tabsContainer.screenForTabIndex(tabNum).getRouter(ciceroneHolder).router)
            .navigateTo(ProfileRoutes.linkScreen(LinkParams(url, "")))
    }

    fun openInBrowser(url: String, context: Context) {
        val browserIntent = Intent(Intent.ACTION_VIEW)
        browserIntent.data = Uri.parse("http://")
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val resInfo = context.packageManager.resolveActivity(
            browserIntent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        val packageName = resInfo!!.activityInfo.packageName
        val openIntent = Intent(Intent.ACTION_VIEW)
        openIntent.data = Uri.parse(url)
        // "android" is the resolver chooser, so in that case no package is pinned and the system
        // picks the app.
        if (packageName != "android") {
            openIntent.setPackage(packageName)
        }
        context.startActivity(openIntent)
    }

    /**
     * Returns false when a reply navigation is already pending; otherwise it opens the article and
     * reports true.
     */
    fun navigateOnceAfterDelay(articleId: Long): Boolean {
        if (navigationPending) return false
        scheduleReplyNavigation(articleId, 0)
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            // This runs after the 200 ms details navigation and marks navigation as pending, so
            // later calls are refused until the flag is cleared with setNavigationPending.
            onDelayedNavigationDone(articleId)
        }, 200L)
        return true
    }

    fun hasSelectedTabValue(): Boolean {
        return hasSelectedTab
    }

    fun subscribeAnswersCount() {
        answersCountDisposable?.dispose()
        answersCountDisposable = commentsComponent.commentsFacade()
            .getCommentsSingle(
                preferences.regionId(), preferences.userId()
            ).subscribe(
                {
                    newAnswersCount = it
                    // A toast is shown only when the count rises above the last count shown; for 3
                    // shown, a new count of 3 or 2 is silent and 5 is shown.
                    if (newAnswersCount > 0 && newAnswersCount > shownAnswersCount && newCommentToastEnabled) {
                        viewState.showNewItemsSnackbar(newAnswersCount)
                        shownAnswersCount = newAnswersCount
                    }
                },
                {
                })
    }

    fun subscribeNotificationCount() {
        notificationCountDisposable?.dispose()
        notificationCountDisposable = profileComponent.getNotificationsRepository()
            .observeUnreadCount().subscribe(
                {
                    newNotificationsCount = it
                    viewState.setNavigationCount(newAnswersCount + newNotificationsCount)
                },
                {
                })
    }

    fun resetNavigation() {
        router.exit()
    }

    fun resetNavigationState() {
        router.exit()
    }

    /**
     * Only the tab-delay subscription is disposed here; the count subscriptions are released
     * through their own dispose methods.
     */
    override fun onDestroy() {
        tabDelayDisposable?.dispose()
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        val instance = FirebaseRemoteConfig.getInstance()
        // Remote config values are read once on first attach; later changes take effect only on
        // the next first attach.
        newCommentToastEnabled = instance.getBoolean("ui_newCommentToast")
        replyRequestInterval = instance.getLong("comments_replyRequestInterval")
        selectTab(currentTab)
        commentsCountDisposable?.dispose()
        notificationCountDisposable?.dispose()

        val uid = preferences.userId()
        // Reply polling starts only with a positive interval, the toast enabled and a signed-in
        // uid.
        if (replyRequestInterval > 0 && newCommentToastEnabled && uid.isNotEmpty()) {
            subscribeReplyAnswersCount(replyRequestInterval, uid)
        }

        commentsCountDisposable = commentsComponent.commentsFacade().getUnreadCountPublisher().subscribe(
                {
                    // Without a uid the answer count is forced to 0, so the badge shows only
                    // notifications.
                    newAnswersCount = if (preferences.userId().isNullOrEmpty()) 0 else it
                    viewState.setNavigationCount(newAnswersCount + newNotificationsCount)
                    if (newCommentToastEnabled && newAnswersCount > 0 && newAnswersCount > shownAnswersCount) {
                        viewState.showNewItemsSnackbar(newAnswersCount)
                        shownAnswersCount = newAnswersCount
                    }
                },
                {
                })

        notificationCountDisposable = profileComponent.getNotificationsRepository()
            .observeUnreadCount().subscribe(
                {
                    newNotificationsCount = it
                    viewState.setNavigationCount(newAnswersCount + newNotificationsCount)
                },
                {
                })
    }

    /**
     * The tab listener is muted around the switch so that setting the tab from code is not taken
     * as a user tap.
     */
    fun selectTab(tabNum: Int) {
        val screen = tabsContainer.screenForTabIndex(tabNum)
        // The view's tab listener is muted while the tab is switched programmatically.
        viewState.setTabListenerEnabled(false)
        viewState.setNavigationTab(tabNum)
        // Each selection replaces the root screen of the outer router.
        router.newRootScreen(screen.screenKey)
        viewState.setTabListenerEnabled(true)
        currentTab = tabNum
        // Every tab change renews the unread-notification subscription, disposing the previous
        // one.
        subscribeNotificationCount()

    }

    private fun subscribeReplyAnswersCount(interval: Long, uid: String) {
        replyAnswersDisposable?.dispose()
        replyAnswersDisposable = commentsComponent.commentsFacade()
            .getCommentsObservable(
                interval,
                uid
            ).subscribe(
                {
                    newAnswersCount = it
                    if (newAnswersCount > 0 && newAnswersCount > shownAnswersCount && newCommentToastEnabled) {
                        viewState.showNewItemsSnackbar(newAnswersCount)
                        shownAnswersCount = newAnswersCount
                    }
                },
                {
                }
            )
    }

    /**
     * The news tab is selected at once and the article opens 200 ms later through that tab's own
     * router; a newer call cancels a pending one.
     */
    private fun scheduleReplyNavigation(articleId: Long, regionId: Int) {
        val tabNum = tabsContainer.newsTabIndex
        selectTab(tabNum)
        tabDelayDisposable?.dispose()
        tabDelayDisposable = Completable.complete().delay(200L, java.util.concurrent.TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe({
            openReplyDetails(tabNum, articleId, regionId)
        }, { })
    }

    private fun openReplyDetails(tabNum: Int, articleId: Long, regionId: Int) {
        (tabsContainer.screenForTabIndex(tabNum).getRouter(ciceroneHolder).router)
            .navigateTo(
                NewsRoutes.detailsPaged(
                    NewsDetailsParams(
                        articleId,
                        null,
                        regionId
                    )
                )
            )
    }

    private fun onDelayedNavigationDone(articleId: Long) {
        postEvent(articleId)
        navigationPending = true
        viewState.clearNavigationExtras()
    }

    fun setSelectedTabIndex(newindex: Int) {
        selectedTabIndex = newindex
    }

    fun setNavigationPending(value: Boolean) {
        navigationPending = value
    }

    fun disposeAnswersSubscriptions() {
        answersCountDisposable?.dispose()
        replyAnswersDisposable?.dispose()
    }

    private fun postEvent(articleId: Long) {
        eventBus.emit(ReplySelectedEvent(articleId))
    }

    companion object
}
