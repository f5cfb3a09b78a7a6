package ru.fenroria.news.lib.news.presentation.presenter

import android.app.Activity

import androidx.recyclerview.widget.RecyclerView

import java.util.concurrent.TimeUnit

import moxy.InjectViewState

import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.fenroria.news.lib.news.presentation.view.DigestFragmentView

import unnamed.AdsHandler
import unnamed.AnalyticsBroadcaster
import unnamed.AnalyticsScreen
import unnamed.AppEvent
import unnamed.ClickPosition
import unnamed.ClickSource
import unnamed.DefaultSetup
import unnamed.DeviceKind
import unnamed.DigestBlock
import unnamed.DigestClickEvent
import unnamed.DigestData
import unnamed.DigestLoader
import unnamed.DigestParams
import unnamed.DigestState
import unnamed.DigestType
import unnamed.Disposable2
import unnamed.EventBus
import unnamed.FeedController
import unnamed.GetDigestInteractor
import unnamed.GetMenuInteractor
import unnamed.GetMigrationInteractor
import unnamed.HeaderBlock
import unnamed.HotNewController
import unnamed.HotNews
import unnamed.InterstitialAdStore
import unnamed.LayoutType
import unnamed.LogActivityInteractor
import unnamed.MediaUtilsKt
import unnamed.MenuAction
import unnamed.MenuContainer
import unnamed.MenuController
import unnamed.MenuEvent
import unnamed.MenuSection
import unnamed.MockType
import unnamed.NavigationController
import unnamed.NewsIdLink
import unnamed.NewsItem
import unnamed.NewsLinkResolver
import unnamed.NewsLinkResult
import unnamed.NewsOpenedEvent
import unnamed.NewsPagerParams
import unnamed.PagedBlock
import unnamed.PhotoBundleParams
import unnamed.PreferencesFacade
import unnamed.RecordIdLink
import unnamed.RecordItem
import unnamed.RefreshEvent
import unnamed.ResolveNewsLinkInteractor
import unnamed.RubricClickEvent
import unnamed.RubricItem
import unnamed.ScreenGroup
import unnamed.ScreenViewEvent
import unnamed.SetPhotoBundleInteractor
import unnamed.SetVideoBundleInteractor
import unnamed.SetVideoShortsBundleInteractor
import unnamed.SupercoverBlock
import unnamed.SupercoverItem
import unnamed.ThemeClickEvent
import unnamed.ThemeItem
import unnamed.TopBlock
import unnamed.VideoBundleParams
import unnamed.VideoItem
import unnamed.VideoShortsParams

@InjectViewState
class DigestFragmentPresenter(
    private val rubricName: String,
    private val router: DefaultSetup,
    private val getDigestInteractor: GetDigestInteractor,
    private val getMigrationInteractor: GetMigrationInteractor,
    private val setPhotoBundle: SetPhotoBundleInteractor,
    private val setVideoBundle: SetVideoBundleInteractor,
    private val setVideoShortsBundle: SetVideoShortsBundleInteractor,
    private val eventBus: EventBus,
    private val navigationController: NavigationController,
    private val adsHandler: AdsHandler<DigestBlock>,
    val feedController: FeedController,
    resolveNewsLinkInteractor: ResolveNewsLinkInteractor,
    getMenuInteractor: GetMenuInteractor,
    private val preloadEnabled: Boolean,
    val hotNewController: HotNewController,
    private val preferencesFacade: PreferencesFacade,
    private val interstitialAdStore: InterstitialAdStore,
    private val showAds: Boolean,
    private val logActivityInteractor: LogActivityInteractor,
    private val activity: Activity
) : BasePresenter<DigestFragmentView>() {

    private var digestType: DigestType = DigestType.UNKNOWN

    private val digestLoader = DigestLoader(
        loadUseCase = { params: DigestParams -> getDigestInteractor.getDigest(params, adsHandler) },
        providerUseCase = object : DigestLoader.Listener {
            override fun showProgress() {
                viewState.showProgress()
            }

            override fun showRefreshing(error: Boolean) {
                viewState.showRefreshing(error)
            }

            override fun showEmptyState(error: Boolean, data: Throwable?) {
                if (error && data != null) {
                    viewState.showEmptyError(data)
                } else {
                    viewState.showEmptyView()
                }
            }

            override fun onDataLoaded(data: DigestData) {
                trackPageView(data.blocks())
                // preloadEnabled is passed as the "error" flag, so the supercover tag is shown
                // only when preloading is on.
                showSupercoverTitle(data, preloadEnabled)
                // Pending reads are applied before showDigest so items opened during loading
                // render as viewed.
                flushPendingReads()

                loadSubMenu()
                val displayType = resolveDisplayType().mapBlocks(data.blocks())
                viewState.showDigest(DigestState(displayType = displayType, needResetPosition = data.resetPosition()))
            }

            override fun showError(data: Throwable) {
                viewState.showError(data)
            }
        }
    )

    private val menuController = MenuController(
        interactor = getMenuInteractor,
        resolveNewsLink = { link, title -> loadNewsLinkWithTitle(link, title) },
        ui = object : MenuController.Listener {
            override fun onHotNew(hotNew: HotNews) {
                hotNewController.show(hotNew)
            }

            override fun showMenuProgress(error: Boolean) {
                viewState.showMenuProgress(error)
            }

            override fun onMenuLoaded(container: MenuContainer) {
                viewState.showMenu(container)
                feedController.update(container.feedSettings())
                hotNewController.show(container.hotNew())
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

    private var searchDisposable: Disposable2? = null

    // Ids opened before the digest was loaded; marked once data arrives
    private val pendingReadIds = HashSet<Long>()

    private fun markOpened(newsId: Long) {
        val digest = digestLoader.currentData()
        val collectionItem = digest?.blocks()
        if (collectionItem == null) {
            pendingReadIds.add(newsId)
            return
        }
        // currentData() is read a second time; the null check above covered blocks() of the first
        // read, so this relies on the loaded data not being replaced in between.
        val collection: List<DigestBlock> = digestLoader.currentData()!!.blocks()
        val count = collection.size
        for (i in 0 until count) {
            val obj = collection[i]
            when (obj) {
                is PagedBlock -> {
                    // An id present on several pages is stamped on every page, each with its own
                    // currentTimeMillis reading.
                    for (page in obj.pages()) {
                        if (page.news().containsKey(newsId)) {
                            val newsData = page.news()[newsId]
                            // continue skips to the next page, not the next block; only NewsItem
                            // entries get a viewed timestamp, other item kinds under the same id
                            // are left alone.
                            if (newsData !is NewsItem) continue
                            newsData.setViewedAt(System.currentTimeMillis())
                        }
                    }
                    // Paged blocks are handled only through their pages; this skips the
                    // block-level news() lookup in the else branch.
                    continue
                }
                else -> {
                    if (obj.news().containsKey(newsId)) {
                        val newsData = obj.news()[newsId]
                        if (newsData !is NewsItem) continue
                        newsData.setViewedAt(System.currentTimeMillis())
                    }
                }
            }
        }
    }

    fun loadDigest(isRefresh: Boolean = false, mockType: MockType = MockType.LIVE, digestType: DigestType) {
        this.digestType = digestType
        digestLoader.load(DigestParams(
            digestType = digestType,
            rubricName = rubricName,
            isRefresh = isRefresh,
            mockType = mockType
        ))
        // The menu is reloaded together with the digest, using the same refresh flag.
        menuController.load(isRefresh)
        // The migration state is delivered three seconds after loadDigest; errors are ignored. A
        // new subscription is added on every load, including refreshes.
        val disposable = getMigrationInteractor.execute()
            .delay(3L, TimeUnit.SECONDS)
            .subscribe({ state -> viewState.showMigrationState(state) }, { })
        addToComposite(disposable)
    }

    private fun resolveDisplayType(): LayoutType {
        return when (digestType) {
            DigestType.PHONE -> LayoutType.PHONE
            DigestType.TABLET_PORT -> LayoutType.TABLET
            DigestType.TABLET_LAND -> LayoutType.TABLET_LARGE
            DigestType.UNKNOWN -> LayoutType.DEFAULT
        }
    }

    private fun showSupercoverTitle(event: DigestData, error: Boolean) {
        // With the flag false nothing is shown; any exception while reading tags is swallowed and
        // the tag is simply not shown.
        if (!error) return
        try {
            var supercoverTitle: String? = null
            for (item in event.blocks()) {
                for (orig in item.items()) {
                    if (orig is RecordItem) {
                        // Keeps overwriting, so the tag of the last RecordItem across all blocks
                        // wins, not the first.
                        supercoverTitle = orig.record().tags().firstOrNull()?.name()
                    }
                }
            }
            if (!supercoverTitle.isNullOrEmpty()) {
                viewState.showSupercoverTag(supercoverTitle)
            }
        } catch (e: Exception) {
        }
    }

    private fun collectItemIds(): List<Long> {
        val digest = digestLoader.currentData()
        val collection = digest?.blocks() ?: return emptyList()
        if (collection.isEmpty()) return emptyList()
        val list = mutableListOf<Long>()
        for (item in collection) {
            when (item) {
                is PagedBlock -> {
                    // Paged blocks are flattened into the list only on phones
                    if (digestType == DigestType.PHONE) {
                        for (page in item.pages()) {
                            for (entry in page.news().entries) {
                                list.add(entry.key)
                            }
                        }
                    }
                }
                else -> {
                    for (entry in item.news().entries) {
                        list.add(entry.key)
                    }
                }
            }
            // Runs in addition to the branch above, so a supercover's main news id may appear
            // twice in the list.
            if (item is SupercoverBlock) {
                // first() throws on an empty supercover block, and the cast fails if its first
                // item is not a SupercoverItem.
                val supercoverElement = item.items().first() as SupercoverItem
                val firstTitle = supercoverElement.content().mainNews()
                firstTitle?.let { list.add(it.id()) }
            }
        }
        return list
    }

    fun onSearchClick() {
        logTopMenuClick()
        menuController.openSearch()
    }

    fun onBackPressed(): Boolean {
        // A rubric screen (non-empty rubricName) consumes back by exiting; the root digest lets
        // the host handle it.
        return if (rubricName.isNotEmpty()) {
            router.exit()
            true
        } else {
            false
        }
    }

    fun onRubricSelected(rubricItem: RubricItem) {
        menuController.selectRubric(rubricItem)
        logTopMenuClick()
        AnalyticsBroadcaster.send(RubricClickEvent(ClickSource.Menu))
    }

    fun onThemeSelected(themeItem: ThemeItem) {
        logTopMenuClick()
        // The "test" theme reloads the digest from mock data and bypasses the menu controller and
        // the theme analytics event.
        if (themeItem.code() == "test") {
            digestLoader.load(DigestParams(
                digestType = digestType,
                rubricName = rubricName,
                isRefresh = false,
                mockType = MockType.MOCK
            ))
            // Menu progress is hidden by hand because the menu controller is not involved on this
            // path.
            viewState.showMenuProgress(false)
            return
        }
        menuController.selectTheme(themeItem)
        AnalyticsBroadcaster.send(ThemeClickEvent(ClickSource.Menu))
    }

    private fun handleEvent(event: AppEvent) {
        when (event) {
            is RefreshEvent -> loadDigest(true, digestType = digestType)
            is NewsOpenedEvent -> markOpened(event.newsId())
        }
    }

    private fun handleNewsLinkEvent(result: NewsLinkResult) {
        when {
            // Ids that do not parse as Long are passed as 0.
            result is NewsIdLink -> interstitialAdStore.show(result.id().toLongOrNull() ?: 0L, activity)
            result is RecordIdLink -> interstitialAdStore.show(result.id().toLongOrNull() ?: 0L, activity)
        }
    }

    private fun isTopSupercover(newsId: Long): Boolean {
        val digest = digestLoader.currentData()
        val collection = digest?.blocks()
        if (collection == null || collection.isEmpty()) return false
        for (item in collection) {
            if (item is TopBlock && item.news().containsKey(newsId)) {
                return true
            }
        }
        return false
    }

    private fun logDigestClick(newsId: Long, position: Int) {
        val deviceKind = when {
            digestType == DigestType.PHONE -> DeviceKind.Phone
            else -> DeviceKind.Pad
        }
        val clickPosition = when {
            // Only landscape tablets report a left position, and only for news found in a
            // TopBlock; every other click counts as center.
            digestType == DigestType.TABLET_LAND && isTopSupercover(newsId) -> ClickPosition.Left
            else -> ClickPosition.Center
        }
        // The reported id is the item's index in the pager list, not the news id.
        val id = position.toString()
        AnalyticsBroadcaster.send(DigestClickEvent(deviceKind, clickPosition, id))
    }

    fun logViewEvent() {
        AnalyticsBroadcaster.send(MenuEvent(
            group = MenuSection.TopMenu,
            type = MenuAction.View
        ))
    }

    fun logScrollEvent() {
        AnalyticsBroadcaster.send(MenuEvent(
            group = MenuSection.TopMenu,
            type = MenuAction.Scroll
        ))
    }

    private fun logTopMenuClick() {
        AnalyticsBroadcaster.send(MenuEvent(
            group = MenuSection.TopMenu,
            type = MenuAction.Click
        ))
    }

    private fun trackPageView(articleId: List<DigestBlock>?) {
        // The article id is read only when the first block is a HeaderBlock; otherwise an empty
        // string is sent.
        val articleIdValue = if (articleId != null && articleId.isNotEmpty()) {
            articleId[0].let { item ->
                when (item) {
                    is HeaderBlock -> item.header()?.articleId().orEmpty()
                    else -> ""
                }
            }
        } else ""
        AnalyticsBroadcaster.sendScreenView(ScreenViewEvent(
            screen = AnalyticsScreen.News,
            group = ScreenGroup.DIGEST,
            title = rubricName,
            articleId = articleIdValue
        ))
    }

    /**
     * markOpened runs after data has loaded, so each id is stamped rather than re-added to the set
     * being iterated; clearing afterwards keeps ids from being stamped again on the next load.
     */
    private fun flushPendingReads() {
        // If currentData() were still null here, markOpened would add to pendingReadIds during
        // forEach and throw ConcurrentModificationException; this is called only from
        // onDataLoaded.
        pendingReadIds.forEach { id -> markOpened(id) }
        pendingReadIds.clear()
    }

    fun loadNewsLinkIfPresent(link: String?, title: String?) {
        if (link != null && title != null) {
            // Only one link resolution is kept active; a newer request disposes the previous one
            // so a stale result cannot open a screen.
            searchDisposable?.dispose()
            searchDisposable = newsLinkResolver.resolve(link)
                .subscribe(
                    { result -> newsLinkResolver.open(result, title) },
                    { error -> newsLinkResolver.onError(error) }
                )
        }
    }

    private fun indexOfId(id: Long, ids: List<Long>): Int {
        // An id that is not in the list falls back to position 0, so the pager opens on the first
        // item instead of failing. Example: id 7 in [3, 7, 9] gives 1; id 5 gives 0.
        return ids.indexOfFirst { it == id }.takeIf { it >= 0 } ?: 0
    }

    private fun openNewsWithCount(newsId: Long, position: Int) {
        val itemIds = collectItemIds()
        val itemIdPosition = indexOfId(newsId, itemIds)
        navigationController.openNewsPager(router, NewsPagerParams(
            initPosition = itemIdPosition,
            itemIds = itemIds,
            timestamp = position,
            newsId = newsId
        ))
    }

    private fun openNewsWithTracking(newsId: Long) {
        val itemIds = collectItemIds()
        val itemIdPosition = indexOfId(newsId, itemIds)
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
        // Same single-request rule as loadNewsLinkIfPresent; unlike that path, a successful result
        // here also shows an interstitial ad.
        searchDisposable?.dispose()
        searchDisposable = newsLinkResolver.resolve(link)
            .subscribe(
                { result ->
                    newsLinkResolver.open(result, title)
                    handleNewsLinkEvent(result)
                },
                { error -> newsLinkResolver.onError(error) }
            )
    }

    private fun loadNewsLinkWithTitle(link: String, title: String) {
        loadNewsLink(link, title)
    }

    fun loadSubMenu() {
        // Video shorts are set from the current digest's videos starting at index 0; this may pass
        // null when no digest is loaded.
        val disposable = setVideoShortsBundle.execute(VideoShortsParams(
            digestLoader.currentData()?.videos(),
            0
        )).subscribe()
        addToComposite(disposable)
    }

    fun openMenuLink(url: String, title: String) {
        menuController.openLink(url, title)
    }

    /**
     * Refresh passes isRefresh = true; refreshWithoutCache passes false, despite the name.
     */
    fun refresh() = loadDigest(true, digestType = digestType)

    fun onMenuBackPressed(): Boolean {
        menuController.close()
        return true
    }

    fun refreshWithoutCache() = loadDigest(false, digestType = digestType)

    fun bindRecyclerView(
        recyclerView: RecyclerView,
        isHidden: Boolean,
        positions: List<Pair<Any, Boolean>>
    ) {
        logActivityInteractor.logVisibleItems(recyclerView, isHidden, positions)
    }

    fun playVideo(contentIndex: Int) {
        val digest = digestLoader.currentData()
        // An out-of-range index or a missing digest does nothing.
        val videoBundle = digest?.videos()?.getOrNull(contentIndex)
        videoBundle?.let { item ->
            val disposable = setVideoBundle.execute(VideoBundleParams(
                listOf(item),
                0
            )).subscribe(
                { isSet ->
                    if (isSet) {
                        // The player opens only when the bundle was accepted; errors are ignored.
                        yoututeOrStubClickHandler(item, this)
                    }
                },
                { }
            )
            addToComposite(disposable)
        }
    }

    private fun yoututeOrStubClickHandler(videoBundle: VideoItem, presenter: DigestFragmentPresenter) {
        // Any URL containing "youtube" in any case is routed to the YouTube view; all others go to
        // the built-in player.
        if (videoBundle.url().contains("youtube", ignoreCase = true)) {
            presenter.viewState.openYoutubeVideo(MediaUtilsKt.extractYoutubeId(videoBundle.url()))
        } else {
            presenter.viewState.openVideoPlayer()
        }
    }

    fun requestPhotoBundle(articleIndex: Int, thumbnailUrl: String) {
        val digest = digestLoader.currentData()
        // photos() may be null when no digest is loaded; that null is passed on as is.
        val photoBundle = digest?.photos()
        val disposable = setPhotoBundle.execute(PhotoBundleParams(
            photoBundle,
            articleIndex,
            thumbnailUrl
        )).subscribe(
            { isSet ->
                if (isSet) {
                    viewState.openPhotoGallery()
                }
            },
            { }
        )
        addToComposite(disposable)
    }

    fun openNews(newsId: Long) {
        openNewsWithTracking(newsId)
        // The news screen opens first; markOpened then stamps the item, or queues the id while the
        // digest is not yet loaded.
        markOpened(newsId)
    }

    fun openNewsAndTrack(newsId: Long) {
        // The stored news timestamp from preferences is passed as the pager's timestamp, under the
        // parameter named position.
        openNewsWithCount(newsId, preferencesFacade.newsTimestamp())
        markOpened(newsId)
    }

    fun openRubric(title: String) {
        navigationController.openRubric(
            router,
            NavigationController.RubricScreenParams(
                title = title,
                rubricName = rubricName
            )
        )
    }

    fun navigateToGallery() {
        logTopMenuClick()
        menuController.openGallery()
    }

    fun onRubricClick(rubricId: Long, title: String) {
        AnalyticsBroadcaster.send(RubricClickEvent(ClickSource.Digest))
        menuController.openRubric(rubricId, title)
    }

    fun onBackClick(): Boolean {
        navigationController.back(router)
        return true
    }

    fun openDigest(digestId: Long, title: String) {
        AnalyticsBroadcaster.send(ThemeClickEvent(ClickSource.Digest))
        navigationController.openRubric(
            router,
            NavigationController.RubricScreenParams(
                title = title,
                sourceCode = digestId.toString()
            )
        )
    }

    fun openLink(link: String) {
        newsLinkResolver.openLink(link, "")
    }

    /**
     * Helpers are released before super.onDestroy.
     */
    override fun onDestroy() {
        menuController.release()
        newsLinkResolver.release()
        digestLoader.release()
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Events are observed from the first view attach, so refreshes and opened-news marks are
        // handled only while this presenter lives.
        val disposable = eventBus.observe().subscribe { event -> handleEvent(event) }
        addToComposite(disposable)
    }
}
