/*
 * Presents one rubric's news digest on a Moxy view: it loads the digest through a DigestPresenter,
 * builds the side menu through a SideMenuController and opens news links through a
 * NewsLinkResolver, sending each helper's results to viewState. The three helpers share the digest
 * held by digestLoader; item ids for the news pager, read marks, video and photo bundles are all
 * read from it. digestType holds the value from the last loadDigest call, and later reloads,
 * analytics and id collection reuse it. Ids opened before any digest exists are kept in
 * pendingReadIds and marked when showDigest runs. Event-bus handling starts only at first view
 * attach, and onDestroy tears down all three helpers.
 */
package ru.fenroria.news.lib.news.presentation.presenter

import android.app.Activity

import androidx.recyclerview.widget.RecyclerView

import java.util.concurrent.TimeUnit

import moxy.InjectViewState

import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.fenroria.news.lib.news.presentation.view.DigestFragmentView

import unnamed.Consumer2
import unnamed.AnalyticsBroadcaster
import unnamed.AnalyticsScreen
import unnamed.SessionMarker
import unnamed.DigestColumn
import unnamed.ScreenType2
import unnamed.DefaultSetup
import unnamed.DeviceType
import unnamed.ListBlock
import unnamed.DigestTransitionEvent
import unnamed.DigestContainer
import unnamed.DigestPresenter
import unnamed.RubricConfig
import unnamed.DigestModel
import io.reactivex.disposables.Disposable
import unnamed.EventBus
import unnamed.FeedController
import unnamed.GetDigestInteractor
import unnamed.GetMenuInteractor
import unnamed.GetMigrationInteractor
import unnamed.HotNewController
import unnamed.HotNews
import unnamed.InterstitialAdStore
import unnamed.LogActivityInteractor
import unnamed.extractYoutubeId
import unnamed.AnalyticsAction
import unnamed.RubricsFeedCache
import unnamed.SideMenuController
import unnamed.AnalyticsEvent2
import unnamed.RunMode
import unnamed.NavigationController
import unnamed.RecordIdPair
import unnamed.NewsLinkResolver
import unnamed.BaseRecord
import unnamed.LongValue
import unnamed.NewsPagerParams
import unnamed.ReplacementSubsection
import unnamed.ThumbnailData
import unnamed.PreferencesFacade
import unnamed.RecordLink
import unnamed.EmptySessionState
import unnamed.LinkLoader
import unnamed.TransitionToRubricEvent
import unnamed.RubricItem
import unnamed.ScreenGroup
import unnamed.ScreenViewEvent
import unnamed.SessionStorageHolder
import unnamed.SessionValidityChecker
import unnamed.SetVideoShortsBundleInteractor
import unnamed.SupercoverBlock
import unnamed.SupercoverEntry
import unnamed.ThemeTransitionEvent
import unnamed.SectionLinkAction
import unnamed.TopNewsSectionItem
import unnamed.RubricPage
import unnamed.NewsArticle
import unnamed.ItemPage

/**
 * Presenter for a single rubric; onBackPressed exits the router only when rubricName is non-empty
 * and otherwise leaves the back press to the caller.
 */
@InjectViewState
class DigestFragmentPresenter(
    private val rubricName: String,
    private val router: DefaultSetup,
    private val getDigestInteractor: GetDigestInteractor,
    private val getMigrationInteractor: GetMigrationInteractor,
    private val setPhotoBundle: SessionStorageHolder,
    private val setVideoBundle: SessionValidityChecker,
    private val setVideoShortsBundle: SetVideoShortsBundleInteractor,
    private val eventBus: EventBus,
    private val navigationController: NavigationController,
    private val adsHandler: Consumer2<ListBlock>,
    val feedController: FeedController,
    resolveNewsLinkInteractor: LinkLoader,
    getMenuInteractor: GetMenuInteractor,
    private val preloadEnabled: Boolean,
    val hotNewController: HotNewController,
    private val preferencesFacade: PreferencesFacade,
    private val interstitialAdStore: InterstitialAdStore,
    private val showAds: Boolean,
    private val logActivityInteractor: LogActivityInteractor,
    private val activity: Activity
) : BasePresenter<DigestFragmentView>() {

    /**
     * Stays UNKNOWN until the first loadDigest call; refresh, refreshWithoutCache, the event-bus
     * reload and the "test" theme reload all reuse the stored value.
     */
    private var digestType: DeviceType = DeviceType.UNKNOWN

    /**
     * The load lambda always passes adsHandler to the interactor, and the ViewController below
     * turns each loader state into calls on viewState.
     */
    private val digestLoader = DigestPresenter(
        loadDigest = { params: RubricConfig -> getDigestInteractor.getDigest(params, adsHandler) },
        viewController = object : DigestPresenter.ViewController {
            override fun showLoading() {
                // A new load resets the view's list lifecycle before any data arrives.
                viewState.resetLifeCycle()
            }

            override fun setLoading(error: Boolean) {
                viewState.showLoadingLabel(error)
            }

            override fun showErrorLabel(error: Boolean, data: Throwable?) {
                // The label is shown only when the error flag is set and a throwable is present;
                // any other combination hides it.
                if (error && data != null) {
                    viewState.showErrorLabel(data)
                } else {
                    viewState.hideErrorLabel()
                }
            }

            override fun showDigest(data: DigestContainer) {
                // The order matters: analytics first, then the optional supercover title, then the
                // deferred read marks, so that items already carry their visit timestamps when
                // updateLifeCycle hands the sections to the view.
                trackPageView(data.sections)
                // preloadEnabled is passed as the second argument, so the supercover title is
                // shown only when preloading is enabled.
                showSupercoverTitle(data, preloadEnabled)
                // markOpened only stamps items when digestLoader.digest already has sections;
                // otherwise it queues the id again.
                flushPendingReads()

                loadSubMenu()
                val displayType = data.sections
                // needResetPosition comes from the container, so the loader decides whether the
                // list scrolls back to the top.
                viewState.updateLifeCycle(DigestModel(sections = displayType, needResetPosition = data.resetPosition))
            }

            override fun showError(data: Throwable) {
                viewState.showError(data)
            }
        }
    )

    /**
     * Menu links go through loadNewsLinkWithTitle, so opening a link from the menu also reports
     * the opened record to interstitialAdStore.
     */
    private val menuController = SideMenuController(
        interactor = getMenuInteractor,
        resolveLink = { link, title -> loadNewsLinkWithTitle(link, title) },
        listener = object : SideMenuController.Listener {
            override fun onHotNews(hotNew: HotNews) {
                hotNewController.show(hotNew)
            }

            override fun showProgress(error: Boolean) {
                viewState.showMenuProgress(error)
            }

            override fun showMenu(container: RubricsFeedCache) {
                // One menu container feeds three consumers: the overflow menu, the feed controller
                // and the hot-news controller.
                viewState.setOverflowMenuData(container)
                feedController.update(container.feed)
                hotNewController.show(container.source)
            }
        },
        router = router,
        navigationController = navigationController
    )

    private val newsLinkResolver = NewsLinkResolver(
        useCase = resolveNewsLinkInteractor,
        router = router,
        navigationController = navigationController
    )

    /**
     * Holds only the latest link resolution; each new resolution disposes the previous one first,
     * so a stale result cannot open after a newer request.
     */
    private var searchDisposable: Disposable? = null

    // Ids opened before the digest was loaded; marked once data arrives
    private val pendingReadIds = HashSet<Long>()

    /**
     * Sets lastVisitedTimeStamp on every item with this id in every block, looking inside each
     * page of a ReplacementSubsection; if the digest or its sections are null, the id is queued
     * for flushPendingReads.
     */
    private fun markOpened(newsId: Long) {
        val digest = digestLoader.digest
        val collectionItem = digest?.sections
        if (collectionItem == null) {
            pendingReadIds.add(newsId)
            return
        }
        // Safe to dereference here because the null case returned above.
        val collection: List<ListBlock> = digestLoader.digest!!.sections
        val count = collection.size
        for (i in 0 until count) {
            val obj = collection[i]
            when (obj) {
                is ReplacementSubsection -> {
                    for (page in obj.pages()) {
                        if (page.sectionMap().containsKey(newsId)) {
                            val newsData = page.sectionMap()[newsId]
                            // A key can map to a null value; that block is skipped rather than
                            // failing.
                            if (newsData == null) continue
                            newsData.lastVisitedTimeStamp = System.currentTimeMillis()
                        }
                    }
                    continue
                }
                else -> {
                    if (obj.sectionMap().containsKey(newsId)) {
                        val newsData = obj.sectionMap()[newsId]
                        if (newsData == null) continue
                        newsData.lastVisitedTimeStamp = System.currentTimeMillis()
                    }
                }
            }
        }
    }

    /**
     * isRefresh is sent both as the config's enabled flag and to the menu reload. Every call also
     * schedules another migration check that reports to the view after a 3-second delay, and
     * errors from that check are ignored.
     */
    fun loadDigest(isRefresh: Boolean = false, mockType: RunMode = RunMode.LIVE, digestType: DeviceType) {
        this.digestType = digestType
        digestLoader.requestParams(RubricConfig(
            digestType = digestType,
            rubricName = rubricName,
            enabled = isRefresh,
            mockType = mockType
        ))
        menuController.loadMenu(isRefresh)
        val disposable = getMigrationInteractor.execute()
            .delay(3L, TimeUnit.SECONDS)
            .subscribe({ state -> viewState.showMigrationDialog(state) }, { })
        addToComposite(disposable)
    }

    /**
     * Returns digestType unchanged for each of the four values.
     */
    private fun resolveDisplayType(): DeviceType {
        return when (digestType) {
            DeviceType.PHONE -> DeviceType.PHONE
            DeviceType.TABLET_PORT -> DeviceType.TABLET_PORT
            DeviceType.TABLET_LAND -> DeviceType.TABLET_LAND
            DeviceType.UNKNOWN -> DeviceType.UNKNOWN
        }
    }

    /**
     * The second parameter is the preloadEnabled flag, so nothing happens when it is false. The
     * last SupercoverEntry found wins, and its title is the name of the record's first theme. Any
     * exception during the scan is swallowed and no title is shown.
     */
    private fun showSupercoverTitle(event: DigestContainer, error: Boolean) {
        if (!error) return
        try {
            var supercoverTitle: String? = null
            for (item in event.sections) {
                for (orig in item.items()) {
                    if (orig is SupercoverEntry) {
                        supercoverTitle = orig.item.recordDetails?.themes?.firstOrNull()?.name
                    }
                }
            }
            if (!supercoverTitle.isNullOrEmpty()) {
                viewState.showSearchTitle(supercoverTitle)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Builds the id list the news pager swipes through, in block order and in each block's map
     * iteration order. Example: blocks A{1,2} and a paged block with pages {3} and {4} give
     * [1,2,3,4] on PHONE but [1,2] on tablets.
     */
    private fun collectItemIds(): List<Long> {
        val digest = digestLoader.digest
        val collection = digest?.sections ?: return emptyList()
        if (collection.isEmpty()) return emptyList()
        val list = mutableListOf<Long>()
        for (item in collection) {
            when (item) {
                is ReplacementSubsection -> {
                    // Paged blocks are flattened into the list only on phones
                    if (digestType == DeviceType.PHONE) {
                        for (page in item.pages()) {
                            for (entry in page.sectionMap().entries) {
                                list.add(entry.key)
                            }
                        }
                    }
                }
                else -> {
                    for (entry in item.sectionMap().entries) {
                        list.add(entry.key)
                    }
                }
            }
            if (item is SupercoverBlock) {
                // Assumes a SupercoverBlock's first item is a SupercoverEntry; an empty block or
                // another item type throws here.
                val supercoverElement = item.items().first() as SupercoverEntry
                val firstTitle = supercoverElement.item.recordDetails
                firstTitle?.let { list.add(it.id) }
            }
        }
        return list
    }

    fun onSearchClick() {
        logTopMenuClick()
        menuController.openSearch()
    }

    fun onBackPressed(): Boolean {
        return if (rubricName.isNotEmpty()) {
            router.exit()
            true
        } else {
            false
        }
    }

    fun onRubricSelected(rubricItem: RubricItem) {
        menuController.openRubric(rubricItem)
        logTopMenuClick()
        AnalyticsBroadcaster.reportEvent(TransitionToRubricEvent(ScreenType2.Menu))
    }

    /**
     * The link "test" reloads the digest in MOCK mode with enabled false and clears the menu
     * progress, skipping the menu controller and the theme transition event. The top-menu click is
     * still logged.
     */
    fun onThemeSelected(themeItem: SectionLinkAction) {
        logTopMenuClick()
        if (themeItem.link == "test") {
            digestLoader.requestParams(RubricConfig(
                digestType = digestType,
                rubricName = rubricName,
                enabled = false,
                mockType = RunMode.MOCK
            ))
            viewState.showMenuProgress(false)
            return
        }
        menuController.openTheme(themeItem)
        AnalyticsBroadcaster.reportEvent(ThemeTransitionEvent(ScreenType2.Menu))
    }

    private fun handleEvent(event: SessionMarker) {
        // EmptySessionState reloads with refresh on, LongValue marks that news id as read, and any
        // other marker is ignored.
        when (event) {
            is EmptySessionState -> loadDigest(true, digestType = digestType)
            is LongValue -> markOpened(event.value)
        }
    }

    private fun handleNewsLinkEvent(result: BaseRecord) {
        when {
            // Both record kinds carry the id as a string; a non-numeric id is reported as 0.
            result is RecordIdPair -> interstitialAdStore.onNewsOpened(result.recordId.toLongOrNull() ?: 0L, activity)
            result is RecordLink -> interstitialAdStore.onNewsOpened(result.recordId.toLongOrNull() ?: 0L, activity)
        }
    }

    /**
     * True only when the id is a key of a TopNewsSectionItem block; a missing or empty digest
     * gives false.
     */
    private fun isTopSupercover(newsId: Long): Boolean {
        val digest = digestLoader.digest
        val collection = digest?.sections
        if (collection == null || collection.isEmpty()) return false
        for (item in collection) {
            if (item is TopNewsSectionItem && item.sectionMap().containsKey(newsId)) {
                return true
            }
        }
        return false
    }

    private fun logDigestClick(newsId: Long, position: Int) {
        // Both branches yield digestType, so the event always carries the current device type.
        val deviceKind = when {
            digestType == DeviceType.PHONE -> DeviceType.PHONE
            else -> digestType
        }
        // Left is reported only on landscape tablets for ids in a top-news block. Every other
        // click, including all phone clicks, reports Center.
        val clickPosition = when {
            digestType == DeviceType.TABLET_LAND && isTopSupercover(newsId) -> DigestColumn.Left
            else -> DigestColumn.Center
        }
        // The position is the index in the pager id list from collectItemIds, not the adapter
        // position.
        val id = position.toString()
        AnalyticsBroadcaster.reportEvent(DigestTransitionEvent(deviceKind, clickPosition, id))
    }

    fun logViewEvent() {
        AnalyticsBroadcaster.reportEvent(AnalyticsEvent2(
            screen = AnalyticsScreen.TopMenu,
            action = AnalyticsAction.View
        ))
    }

    fun logScrollEvent() {
        AnalyticsBroadcaster.reportEvent(AnalyticsEvent2(
            screen = AnalyticsScreen.TopMenu,
            action = AnalyticsAction.Scroll
        ))
    }

    private fun logTopMenuClick() {
        AnalyticsBroadcaster.reportEvent(AnalyticsEvent2(
            screen = AnalyticsScreen.TopMenu,
            action = AnalyticsAction.Click
        ))
    }

    private fun trackPageView(articleId: List<ListBlock>?) {
        // Only a HotNews first block supplies its url as the article id; otherwise, or when there
        // are no sections, an empty string is sent.
        val articleIdValue = if (articleId != null && articleId.isNotEmpty()) {
            articleId[0].let { item ->
                when (item) {
                    is HotNews -> item.url
                    else -> ""
                }
            }
        } else ""
        AnalyticsBroadcaster.reportEvent(ScreenViewEvent(
            screen = AnalyticsScreen.News,
            group = ScreenGroup.DIGEST,
            title = rubricName,
            articleId = articleIdValue
        ))
    }

    private fun flushPendingReads() {
        // Each queued id is stamped through markOpened before the set is cleared.
        pendingReadIds.forEach { id -> markOpened(id) }
        pendingReadIds.clear()
    }

    fun loadNewsLinkIfPresent(link: String?, title: String?) {
        // Does nothing unless both arguments are present. Unlike loadNewsLink, a resolved record
        // here is not reported to interstitialAdStore.
        if (link != null && title != null) {
            searchDisposable?.dispose()
            searchDisposable = newsLinkResolver.resolve(link)
                .subscribe(
                    { result -> newsLinkResolver.open(result, title) },
                    { error -> newsLinkResolver.onError(error) }
                )
        }
    }

    private fun indexOfId(id: Long, ids: List<Long>): Int {
        // An id that is not found falls back to 0. For ids [5,9,7], id 7 gives 2 and id 4 gives 0.
        return ids.indexOfFirst { it == id }.takeIf { it >= 0 } ?: 0
    }

    /**
     * Opens the pager through navigateToNews without logging a digest click.
     */
    private fun openNewsWithCount(newsId: Long, position: Int) {
        val itemIds = collectItemIds()
        val itemIdPosition = indexOfId(newsId, itemIds)
        navigationController.navigateToNews(router, NewsPagerParams(
            initPosition = itemIdPosition,
            itemIds = itemIds,
            newsId = newsId
        ))
    }

    private fun openNewsWithTracking(newsId: Long) {
        val itemIds = collectItemIds()
        val itemIdPosition = indexOfId(newsId, itemIds)
        // The click is logged before navigation, using the same pager index that opens the news.
        logDigestClick(newsId, itemIdPosition)
        navigationController.openNews(
            router,
            NewsPagerParams(
                initPosition = itemIdPosition,
                itemIds = itemIds,
                newsId = newsId
            )
        )
    }

    private fun loadNewsLink(link: String, title: String) {
        searchDisposable?.dispose()
        searchDisposable = newsLinkResolver.resolve(link)
            .subscribe(
                { result ->
                    newsLinkResolver.open(result, title)
                    // Runs after open, so the interstitial store sees the record that was just
                    // opened.
                    handleNewsLinkEvent(result)
                },
                { error -> newsLinkResolver.onError(error) }
            )
    }

    private fun loadNewsLinkWithTitle(link: String, title: String) {
        loadNewsLink(link, title)
    }

    fun loadSubMenu() {
        // Hands the digest's videos to the shorts bundle with index 0; the videos are null if no
        // digest is loaded yet.
        val disposable = setVideoShortsBundle.execute(ItemPage(
            digestLoader.digest?.videos,
            0
        )).subscribe()
        addToComposite(disposable)
    }

    fun openMenuLink(url: String, title: String) {
        menuController.openLink(url, title)
    }

    /**
     * The same load as the first one but with isRefresh true; refreshWithoutCache below passes
     * false.
     */
    fun refresh() = loadDigest(true, digestType = digestType)

    /**
     * The toolbar's sections item opens the side menu.
     */
    fun openSections(): Boolean {
        // Always reports the item as handled.
        viewState.showOverflowMenu(true)
        return true
    }

    fun onMenuBackPressed(): Boolean {
        viewState.showOverflowMenu(false)
        return true
    }

    fun refreshWithoutCache() = loadDigest(false, digestType = digestType)

    fun bindRecyclerView(
        recyclerView: RecyclerView,
        isHidden: Boolean,
        positions: List<Pair<Any, Boolean>>
    ) {
        // Visibility logging is fully delegated; the presenter keeps no state about it.
        logActivityInteractor.logVisibleItems(recyclerView, isHidden, positions)
    }

    fun playVideo(contentIndex: Int) {
        val digest = digestLoader.digest
        // An out-of-range index or a missing digest gives null, and nothing happens.
        val videoBundle = digest?.videos?.getOrNull(contentIndex)
        videoBundle?.let { item ->
            val disposable = setVideoBundle.getSessionFlag(RubricPage(
                listOf(item),
                0
            )).subscribe(
                { isSet ->
                    if (isSet) {
                        // Navigation happens only when the interactor reports the bundle as set;
                        // errors are ignored.
                        yoututeOrStubClickHandler(item, this)
                    }
                },
                { }
            )
            addToComposite(disposable)
        }
    }

    private fun yoututeOrStubClickHandler(videoBundle: NewsArticle, presenter: DigestFragmentPresenter) {
        // Any url containing "youtube" in any letter case goes to the YouTube player with the
        // extracted id; every other url opens the generic video screen.
        if (videoBundle.sourceUrl.contains("youtube", ignoreCase = true)) {
            presenter.viewState.navigateToYoutubeVideo(extractYoutubeId(videoBundle.sourceUrl))
        } else {
            presenter.viewState.navigateToVideo()
        }
    }

    fun requestPhotoBundle(articleIndex: Int, thumbnailUrl: String) {
        val digest = digestLoader.digest
        val photoBundle = digest?.photos
        // The photo list may be null if no digest is loaded; the gallery opens only when the
        // interactor returns true, and errors are ignored.
        val disposable = setPhotoBundle.loadFlag(ThumbnailData(
            photoBundle,
            articleIndex,
            thumbnailUrl
        )).subscribe(
            { isSet ->
                if (isSet) {
                    viewState.navigateToGallery()
                }
            },
            { }
        )
        addToComposite(disposable)
    }

    fun openNews(newsId: Long) {
        // Navigation comes first, then the item is stamped or queued as read.
        openNewsWithTracking(newsId)
        markOpened(newsId)
    }

    fun openNewsAndTrack(newsId: Long) {
        // Same as openNews but without the digest-click analytics.
        openNewsWithCount(newsId, 0)
        markOpened(newsId)
    }

    fun openRubric(title: String) {
        // The target carries the current rubricName along with the requested title.
        navigationController.navigate(
            router,
            NavigationController.Target(
                title = title,
                rubric = rubricName
            )
        )
    }

    fun navigateToGallery() {
        logTopMenuClick()
        viewState.navigateToGallery()
    }

    fun onRubricClick(rubricId: Long, title: String) {
        AnalyticsBroadcaster.reportEvent(TransitionToRubricEvent(ScreenType2.Digest))
        menuController.openSection(rubricId, title)
    }

    fun onBackClick(): Boolean {
        navigationController.exit(router)
        return true
    }

    fun openDigest(digestId: Long, title: String) {
        AnalyticsBroadcaster.reportEvent(ThemeTransitionEvent(ScreenType2.Digest))
        // The digest id is passed as a string code to the navigation target.
        navigationController.navigate(
            router,
            NavigationController.Target(
                title = title,
                code = digestId.toString()
            )
        )
    }

    fun openLink(link: String) {
        newsLinkResolver.resolve(link, "")
    }

    override fun onDestroy() {
        // The helpers are released before BasePresenter's own teardown, and the digest loader's
        // request is cancelled.
        menuController.destroy()
        newsLinkResolver.destroy()
        digestLoader.cancel()
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The bus subscription starts at the first view attach and is kept in the composite, so
        // bus events are handled only after that point.
        val disposable = eventBus.eventStream.subscribe { event -> handleEvent(event) }
        addToComposite(disposable)
    }
}
