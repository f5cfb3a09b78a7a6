package ru.fenroria.news.lib.news.presentation.presenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import moxy.InjectViewState
import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException
import ru.fenroria.news.lib.news.presentation.ui.fragment.SendMistakeFragment
import ru.fenroria.news.lib.news.presentation.view.NewsDetailsFragmentView
import ru.terrakok.cicerone.androidx.FragmentScreen
import unnamed.AnalyticsTracker
import unnamed.AppRateItem
import unnamed.AudioController
import unnamed.AuthFacade
import unnamed.BookmarkInteractor
import unnamed.BookmarkParameter
import unnamed.CommentListParams
import unnamed.CommentsView
import unnamed.Consumer2
import unnamed.CountRequest
import unnamed.DefaultSetup
import unnamed.EventBus
import unnamed.FeedbackItem
import unnamed.GetMenuInteractor
import unnamed.ImageGallery
import unnamed.LinkLoader
import unnamed.LinkParams
import unnamed.LoadNewsCountUseCase
import unnamed.NavigationControllerImpl
import unnamed.NetworkManager
import unnamed.NewPostsParams
import unnamed.NewsDetails
import unnamed.NewsDetailsContent
import unnamed.NewsDetailsItemsFactory
import unnamed.NewsDetailsParams
import unnamed.NewsLinkResolver
import unnamed.NewsLoader
import unnamed.NewsProvider
import unnamed.NewsRoutes
import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsListFragment
import unnamed.Photo
import unnamed.PollImagesController
import unnamed.PollImagesSelection
import unnamed.PreferencesFacade
import unnamed.ProfileFacade
import unnamed.ProfileRoutes
import unnamed.SendMistakeParams
import unnamed.SessionFlagsRepository
import unnamed.SessionState
import unnamed.SharedElementObserver
import unnamed.SortOrder2
import unnamed.SortOrder3
import unnamed.SupportPresenter
import unnamed.TrackController
import unnamed.ViewsCounter
import unnamed.YesNoTestController
import unnamed.authScreen

/**
 * An article: loads it by id or alias, shows its blocks as NewsDetailsItemsFactory builds them,
 * marks it read, and answers the reader's actions in it (favourite, share, links, gallery, vote,
 * mistake report, new posts, the comments button).
 */
@InjectViewState
class NewsDetailsFragmentPresenter(
    private val router: DefaultSetup,
    private val getNewsDetailsInteractor: NewsLoader,
    private val setGalleryListInteractor: SessionFlagsRepository,
    private val setFavoriteNewsInteractor: BookmarkInteractor,
    private val setReadNewsDetailsNewsInteractor: LoadNewsCountUseCase,
    private val getNewsUpdatesInteractor: NewsProvider,
    private val getMenuInteractor: GetMenuInteractor,
    private val commentsLogic: CommentsView,
    private val eventBus: EventBus,
    private val networkManager: NetworkManager,
    private val detailsFactory: NewsDetailsItemsFactory,
    private val adsHandler: Consumer2<Any>,
    private val isDarkTheme: Boolean,
    private val authFacade: AuthFacade,
    private val preferencesFacade: PreferencesFacade,
    private val profileFacade: ProfileFacade,
    val testController: TrackController,
    val yesNoTestController: YesNoTestController,
    val viewsCounter: ViewsCounter,
    resolveNewsLinkInteractor: LinkLoader,
    private val sharedElementObserver: SharedElementObserver,
    val articleVotesController: SupportPresenter,
    val audioController: AudioController,
    private val isTablet: Boolean,
    val pollImagesController: PollImagesController
) : BasePresenter<NewsDetailsFragmentView>() {

    private val navigationController = NavigationControllerImpl()

    private val newsLinkResolver = NewsLinkResolver(resolveNewsLinkInteractor, router, navigationController)

    private var newsId: Long? = null
    private var alias: String? = null
    private var regionId: Int = 0

    private var content: NewsDetailsContent? = null
    private var loadDisposable: Disposable? = null
    private var postsDisposable: Disposable? = null

    private var lastVisibleItem = 0
    private var pendingVote: Pair<Long, Boolean>? = null
    private var loadedSort = ""

    /**
     * The comments are sorted as the reader last chose, newest first unless the setting says
     * otherwise.
     */
    val commentSortOrder: SortOrder2
        get() = SortOrder2.values().firstOrNull { it.key == preferencesFacade.commentSort() } ?: SortOrder2.DESCENDING

    val commentsCount: Int
        get() = content?.newsDetails?.commentsCount?.toInt() ?: 0

    /** The list of top comments chosen in the comments block (0 before any choice). */
    var topCommentsListId: Int = 0
        private set

    private val details: NewsDetails?
        get() = content?.newsDetails

    /**
     * The article to show: an id, or else an alias, in a region (0: the app's region).
     */
    fun setSource(newsId: Long?, alias: String?, regionId: Int) {
        this.newsId = newsId
        this.alias = alias
        this.regionId = regionId
    }

    fun reloadContent() {
        viewState.showLoading()
        load()
    }

    fun reloadAll() {
        reloadContent()
    }

    fun onRefresh() {
        load()
    }

    fun onRefreshDone() {
        viewState.setRefreshing(false)
    }

    fun refreshIfSortChanged() {
        if (content != null && loadedSort != preferencesFacade.commentSort()) {
            loadedSort = preferencesFacade.commentSort()
            load()
        }
    }

    private fun load() {
        loadDisposable?.dispose()
        loadDisposable = getNewsDetailsInteractor.loadContainer(NewsDetailsParams(newsId, alias, regionId))
            .map { detailsFactory.build(it, SortOrder3.DEFAULT, adsHandler, preferencesFacade).withAppRate() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loaded ->
                // an opened article is read and its hit counted once, not on each reload
                val opened = content == null
                content = loaded
                loadedSort = preferencesFacade.commentSort()
                viewState.setRefreshing(false)
                viewState.setProgressVisible(false)
                viewState.showFavorite(loaded.newsDetails.isFavorite)
                viewState.showMatureDialogIf(loaded.newsDetails.isMatureContent)
                viewsCounter.setCount(loaded.newsDetails.viewsCount)
                viewState.showDetails(loaded.detailsBlocks)
                viewState.showCommentButton(loaded.newsDetails.isCommentsAllowed && !preferencesFacade.commentsDisabled(),
                    loaded.newsDetails.commentsCount)
                testController.setSource(loaded.newsDetails)
                if (opened) {
                    markRead(loaded.newsDetails.id)
                    // and its view goes to the Mediascope counter
                    AnalyticsTracker.sendEvent(loaded.newsDetails.id.toString(), loaded.newsDetails.url)
                }
            }, { error ->
                viewState.setRefreshing(false)
                viewState.showError(if (networkManager.isOnline()) error else NoInternetConnectionException())
            })
        loadDisposable?.addToComposite()
    }

    /** The rate prompt's row follows the article's blocks; the prompt decides whether it shows. */
    private fun NewsDetailsContent.withAppRate() = NewsDetailsContent(newsDetails, detailsBlocks + AppRateItem, galleryList)

    private fun NewsDetailsFragmentView.showMatureDialogIf(mature: Boolean) {
        if (mature) showMatureDialog(true)
    }

    private fun markRead(id: Long) {
        setReadNewsDetailsNewsInteractor.loadNewsCount(CountRequest(regionId, id))
            .subscribe({}, {})
            .addToComposite()
    }

    /**
     * Called once the shown blocks are bound: the article's vote loads for its foot.
     */
    fun renderContent() {
        val news = details ?: return
        articleVotesController.onProgress(news.id, news.url, regionId)
    }

    fun onViewStarted() {
        sharedElementObserver.onPageSelected(lastVisibleItem)
    }

    fun onLastVisibleItemChanged(position: Int) {
        lastVisibleItem = position
    }

    fun handleBack(): Boolean {
        router.exit()
        return true
    }

    /**
     * Marks the article a favourite or takes it out; the menu's star follows what the storage says.
     */
    fun toggleFavorite(): Boolean {
        val news = details ?: return true
        setFavoriteNewsInteractor.setBookmark(BookmarkParameter(!news.isFavorite, news.id))
            .subscribe({ isFavorite ->
                news.isFavorite = isFavorite
                viewState.showFavorite(isFavorite)
                // the favourites list (FavoriteFragmentPresenter) drops an article taken out here
                eventBus.emit(SessionState(isFavorite, news.id))
            }, {})
            .addToComposite()
        return true
    }

    /**
     * Shares the article's title and address.
     */
    fun shareNews(): Boolean {
        val news = details ?: return true
        viewState.shareText(listOf(news.title, news.displayUrl).filter { it.isNotEmpty() }.joinToString("\n"))
        return true
    }

    fun showGallery(position: Int, thumbnailUrl: String) {
        val photos: List<Photo> = content?.galleryList ?: return
        setGalleryListInteractor.observeFlag(ImageGallery(photos, position, thumbnailUrl))
            .subscribe({ viewState.openGallery() }, {})
            .addToComposite()
    }

    /**
     * An image of a block opens the gallery at its photo among the article's photos.
     */
    fun showImage(url: String) {
        val photos: List<Photo> = content?.galleryList ?: return
        showGallery(photos.indexOfFirst { it.url == url }.coerceAtLeast(0), url)
    }

    fun voteOnArticle(id: Long, up: Boolean) {
        if (!authFacade.isAuthorized()) {
            pendingVote = Pair(id, up)
            openLogin()
            return
        }
        articleVotesController.onError(if (up) "like" else "dislike")
    }

    /**
     * A vote asked for before signing in is made once the reader is back signed in.
     */
    fun resumePendingVote() {
        val vote = pendingVote ?: return
        if (authFacade.isAuthorized()) {
            pendingVote = null
            voteOnArticle(vote.first, vote.second)
        }
    }

    fun pauseAudio() {
        audioController.pause2()
    }

    fun hideAdsForContent() {
        val blocks = content?.detailsBlocks ?: return
        viewState.showItems(blocks)
    }

    fun openLogin() {
        router.navigateTo(authScreen())
    }

    fun openProfile(id: Long) {
        router.navigateTo(ProfileRoutes.userDetails(id))
    }

    fun followProfile(id: Long) {
        openProfile(id)
    }

    fun openUrl(url: String) {
        viewState.openLink(url)
    }

    fun openLink(url: String) {
        viewState.openLink(url)
    }

    fun openExternalUrl(url: String, book: Boolean) {
        if (book) viewState.showTitle(url) else viewState.openLink(url)
    }

    fun openWebUrl(url: String) {
        router.navigateTo(ProfileRoutes.linkScreen(LinkParams(url, details?.title ?: "")))
    }

    fun openDeepLink(link: String) {
        newsLinkResolver.resolve(link, "")
    }

    fun openInternalLink(link: String) {
        newsLinkResolver.resolve(link, "")
    }

    fun showLink(link: String) {
        newsLinkResolver.resolve(link, "")
    }

    fun resolveNewsLink(link: String) {
        newsLinkResolver.resolve(link, "")
    }

    fun openNewsStandalone(newsId: Long, title: String) {
        router.navigateTo(NewsRoutes.detailsPaged(NewsDetailsParams(newsId, null, regionId)))
    }

    /**
     * The news of a theme or a rubric of the article.
     */
    fun openCategoryNews(params: NewsListFragment.ListParams) {
        router.navigateTo(NewsRoutes.newsListScreen(params))
    }

    fun openTagSearch(tag: String) {
        router.navigateTo(NewsRoutes.newsListScreen(NewsListFragment.ListParams(tag, tag = tag)))
    }

    fun callPhone(phone: String) {
        viewState.dial(phone)
    }

    fun sendFeedback(feedbackItem: FeedbackItem) {
        if (feedbackItem.email.isNotEmpty()) viewState.openLink("mailto:" + feedbackItem.email)
        else if (feedbackItem.phone.isNotEmpty()) viewState.dial(feedbackItem.phone)
    }

    /**
     * The selected text with its neighbours goes to the mistake report screen of this article.
     */
    fun reportError(errorText: String, prevText: String, nextText: String) {
        val news = details ?: return
        val params = SendMistakeParams(news.id, regionId, news.displayUrl, news.title, errorText, prevText, nextText)
        router.navigateTo(FragmentScreen.create { SendMistakeFragment.newInstance(params) })
    }

    /**
     * The reader picked an answer of an image poll: the pick waits for the poll's vote button.
     */
    fun submitTextComment(id: Long, textResult: String) {
        (pollImagesController as? PollImagesSelection)?.select(id, textResult) ?: pollImagesController.updateMessage(textResult)
    }

    /**
     * Loads the article's new posts since it was loaded; the label offers them.
     */
    fun loadNewPosts() {
        val news = details ?: return
        postsDisposable?.dispose()
        postsDisposable = getNewsUpdatesInteractor.getNewPosts(NewPostsParams(news.id, news.updateTimeStamp))
            .subscribe({
                viewState.hideNewPostsLabel()
                load()
            }, {})
        postsDisposable?.addToComposite()
    }

    /** The article's comments open in their thread, at comment [fromId] when it is not 0. */
    fun requestComments(fromId: Long) {
        val news = details ?: return
        router.navigateTo(ProfileRoutes.commentsScreen(CommentListParams(news.id, fromId)))
    }

    /** The comments button ("N comments") opens the thread. */
    fun clearComments() {
        requestComments(0L)
    }

    fun showAllComments() {
        requestComments(0L)
    }

    fun selectCommentPage(page: Int) {
        topCommentsListId = page
        val news = details ?: return
        commentsLogic.loadComments(news.id, page)
    }

    fun showReplies(commentId: Long) {
        commentsLogic.loadReplies(commentId)
    }

    fun markCommentRead(id: Long) {
        commentsLogic.loadReplies(id)
    }

    fun deleteComment(id: Long) {
        commentsLogic.deleteComment(id)
    }

    fun stopCommentsLoading() {
        commentsLogic.cancel()
    }

    fun openNextNews(newsId: Long, commentId: Long) {
        requestComments(commentId)
    }

    override fun onDestroy() {
        newsLinkResolver.destroy()
        postsDisposable?.dispose()
        super.onDestroy()
    }
}
