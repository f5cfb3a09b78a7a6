package ru.fenroria.news.lib.news.presentation.ui.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Message
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.SharedElementCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import io.appmetrica.analytics.AdType
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.util.Locale
import javax.inject.Inject
import kotlin.math.roundToInt
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException
import ru.fenroria.news.lib.core.ui.widget.EmptyStateView
import ru.fenroria.news.lib.core.ui.widget.StickyHeadersLinearLayoutManager
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.presenter.NewsDetailsFragmentPresenter
import ru.fenroria.news.lib.news.presentation.ui.activity.GalleryActivity
import ru.fenroria.news.lib.news.presentation.view.NewsDetailsFragmentView
import ru.fenroria.news.lib.core.ads.AdProvider
import unnamed.AdManagerLoader
import unnamed.Consumer2 as AdsProvider
import unnamed.AnalyticsBroadcaster
import unnamed.NamedEvent as AnalyticsEvent
import unnamed.AppRateController
import unnamed.AppReviewController
import unnamed.AudioController
import unnamed.AuthFacade
import unnamed.BackHandler
import unnamed.NewsProvider as BannerHolder
import unnamed.BaseViewFragment
import unnamed.BookmarkInteractor
import unnamed.AppRateCallbacks as Callback
import unnamed.CommentItem
import unnamed.CommentListener
import unnamed.GetMenuInteractor as CommentsHolder
import unnamed.CommentsView
import unnamed.OnAnswerWithPicturesClickListener
import unnamed.ContentType
import androidx.core.content.ContextCompat as ContextColors
import unnamed.DefaultSetup
import unnamed.DetailsAdsProvider
import unnamed.EventBus
import unnamed.NewsDetailsListener as ExchangeView
import unnamed.NewsDetailsItemsFactory as FeedHolder
import unnamed.FeedbackItem
import unnamed.ListStateController as ItemStateStore
import unnamed.LinkDescriptor
import ru.fenroria.news.lib.news.presentation.ui.adapter.NewsDetailsAdapter as ListAdapter
import unnamed.ListController
import unnamed.ListDiffCallback
import unnamed.LoadNewsCountUseCase
import unnamed.OptionsMenuProvider as MenuHolder
import unnamed.NetworkConnectivityChecker
import unnamed.NewsComponent2
import unnamed.NewsLoader
import unnamed.PollImagesController
import unnamed.PollsInteractor
import unnamed.PreferencesFacade
import unnamed.ProfileFacade
import unnamed.SendPollDataInteractor
import unnamed.SessionFlagsRepository
import unnamed.IntentUtils
import unnamed.isDarkTheme
import unnamed.openAppInMarket
import unnamed.TransitionViewProvider as SharedPhotoHolder
import unnamed.SortOrder2
import unnamed.LinkLoader as TestHolder
import unnamed.TrackController
import unnamed.TransferListener
import unnamed.SharedElementObserver as ValueObservable
import unnamed.ValueProvider2
import unnamed.ViewsCounter
import unnamed.SupportPresenter as VoteHolder
import unnamed.WidgetListener
import unnamed.YesNoTestController
import unnamed.ViewUtils
import unnamed.isTablet
import unnamed.hide as makeGone
import unnamed.invisible as makeInvisible
import unnamed.show as makeVisible
import unnamed.openDialer
import unnamed.setFavoriteIcon
import unnamed.setNavBarLogo
import unnamed.setVisible
import unnamed.showToast

class NewsDetailsFragment : BaseViewFragment(), NewsDetailsFragmentView, BackHandler, ExchangeView, CommentListener, ValueProvider2,
        WidgetListener, OnAnswerWithPicturesClickListener {

    /**
     * A parent fragment implements this to learn when this fragment resumes. onAttach takes it
     * from parentFragment and onDetach clears it. Whether it is present also decides if
     * appReviewListener runs the in-app review.
     */
    interface NewsDetailsFragmentListener {
        fun onNewsDetailsResumed()
    }

    @InjectPresenter
    lateinit var presenter: NewsDetailsFragmentPresenter

    /**
     * The two poll interactors are never passed to the presenter; setupRecyclerView hands them
     * straight to the adapter.
     */
    @Inject
    lateinit var getPollDataInteractor: PollsInteractor

    @Inject
    lateinit var sendPollDataInteractor: SendPollDataInteractor

    /**
     * Used in two places: the adapter receives it, and onStart and onStop add and remove
     * appRateListener on it.
     */
    @Inject
    lateinit var appRateController: AppRateController

    @Inject
    lateinit var appReviewController: AppReviewController

    private var listener: NewsDetailsFragmentListener? = null

    @Inject
    lateinit var authFacade: AuthFacade

    @Inject
    lateinit var configFacade: PreferencesFacade

    @Inject
    lateinit var router: DefaultSetup

    @Inject
    lateinit var profileFacade: ProfileFacade

    @Inject
    lateinit var getNewsDetailsInteractor: NewsLoader

    @Inject
    lateinit var setReadNewsDetailsNewsInteractor: LoadNewsCountUseCase

    @Inject
    lateinit var setFavoriteNewsInteractor: BookmarkInteractor

    @Inject
    lateinit var detailsFactory: FeedHolder

    @Inject
    lateinit var resolveNewsLinkInteractor: TestHolder

    @Inject
    lateinit var testController: TrackController

    @Inject
    lateinit var yesNoTestController: YesNoTestController

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var getNewsUpdatesInteractor: BannerHolder

    @Inject
    lateinit var commentsLogic: CommentsView

    @Inject
    lateinit var setGalleryListInteractor: SessionFlagsRepository

    @Inject
    lateinit var getMenuInteractor: CommentsHolder

    @Inject
    lateinit var viewsCounter: ViewsCounter

    @Inject
    lateinit var sharedElementObserver: ValueObservable

    @Inject
    lateinit var articleVotesController: VoteHolder

    @Inject
    lateinit var documentDownloadManager: TransferListener

    @Inject
    lateinit var audioController: AudioController

    @Inject
    lateinit var pollImagesController: PollImagesController

    /**
     * Appends blocks through the adapter's addItems. After onDestroyView the adapter is null, so
     * the call does nothing.
     */
    override fun updateItems(map: List<Any>) {
        detailsAdapter?.addItems(map)
    }

    override fun onUrlClicked(url: String) {
        presenter.openUrl(url)
    }

    /**
     * The answer's text result is sent to the presenter as a text comment for that id.
     */
    override fun onAnswerWithPicturesClicked(id: Long, textResult: String) {
        presenter.submitTextComment(id, textResult)
    }

    override fun onAuthorizedButtonClicked() {
        presenter.openLogin()
    }

    override fun requestComments(cloneValue: Long) {
        presenter.requestComments(cloneValue)
    }

    /**
     * The expanded flag is stored through setLiked in commentsState. This is the same
     * ListController instance the adapter was built with, so both read one shared state.
     */
    override fun onCommentExpanded(id: Long, expanded: Boolean) {
        commentsState.setLiked(id, expanded)
    }

    override fun onVote(id: Long, up: Boolean) {
        presenter.voteOnArticle(id, up)
    }

    /**
     * The tap handler and the scroll-driven hide/show of the button are only set up while show is
     * true. Hiding removes scrollListener again. The list's bottom padding is xl_margin while the
     * button is shown and standard_margin otherwise.
     */
    override fun showCommentButton(show: Boolean, count: Long?) {
        if (show) {
            commentButton?.setOnClickListener { commentMode.onClick() }
            commentsView?.addOnScrollListener(scrollListener)
            commentsView?.setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.xl_margin))
        } else {
            commentsView?.removeOnScrollListener(scrollListener)
            commentsView?.setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.standard_margin))
        }
        commentButton?.setVisible(show)
        count?.let {
            // Here count can only raise commentsCount, never lower it. With commentsCount 12 and
            // count 10 the label keeps the plural for 12; with count 15 it becomes 15.
            commentsCount = if (commentsCount > count) commentsCount else count
            commentButtonText?.text = resources.getQuantityString(R.plurals.comments, commentsCount.toInt(), commentsCount)
        }
    }

    override fun getActualSort(): SortOrder2 {
        return presenter.commentSortOrder
    }

    /**
     * Changes the tap behaviour held in commentMode together with the label, icon and background.
     * In add mode the icon is hidden and the text is add_comment; in the other mode the plural
     * label is rebuilt from commentsCount. The backgrounds are lateinit and loaded in onAttach, so
     * this must not run before attach.
     */
    override fun setAddCommentMode(enabled: Boolean) {
        if (enabled) {
            commentMode = AddCommentMode()
            commentButtonImage?.setVisible(false)
            commentButtonText?.text = getString(R.string.add_comment)
            commentButton?.background = bgAddComment
        } else {
            commentMode = AllNewsMode()
            commentButton?.background = bgAllNews
            commentButtonText?.text = resources.getQuantityString(R.plurals.comments, commentsCount.toInt(), commentsCount)
            commentButtonImage?.setVisible(true)
        }
    }

    override fun onUserClicked(id: Long) {
        presenter.openProfile(id)
    }

    /**
     * The bottom loading row is toggled through the adapter. The separate top progressBar is only
     * ever hidden here, and only through the delayed hide, when visible is false.
     */
    override fun setProgressVisible(visible: Boolean) {
        detailsAdapter?.showBottomLoading(visible)
        if (!visible) {
            hideProgressDelayed()
        }
    }

    override fun showVoteError() {
        Toast.makeText(requireContext(), getString(R.string.vote_fail), Toast.LENGTH_LONG).show()
    }

    override fun dial(phone: String) {
        openDialer(phone)
    }

    /**
     * Any exception while parsing the link or starting the activity, including having no handler
     * for it, ends in the failed_to_open_application toast and does not propagate.
     */
    override fun openLink(link: String) {
        try {
            val webUri = Uri.parse(link)
            val intent = Intent(Intent.ACTION_VIEW, webUri)

            if (intent.resolveActivity(requireContext().packageManager) != null) {
                context?.startActivity(intent)
            } else {
                context?.startActivity(Intent(Intent.ACTION_VIEW, webUri))
            }
        } catch (e: Exception) {
            showToast(R.string.failed_to_open_application)
        }
    }

    override fun onExternalUrlClicked(url: String, book: Boolean) {
        presenter.openExternalUrl(url, book)
    }

    override fun onDeepLinkClicked(link: String) {
        presenter.openDeepLink(link)
    }

    override fun onNewsClicked(source: Long, title: String) {
        presenter.openNewsStandalone(source, title)
    }

    /**
     * Theme and rubric clicks build the same ListParams. They differ only in which named argument
     * carries the id, which is converted to a string.
     */
    override fun onThemeClicked(id: Long, name: String) {
        presenter.openCategoryNews(NewsListFragment.ListParams(name, theme = id.toString()))
    }

    override fun onRubricClicked(id: Long, name: String) {
        presenter.openCategoryNews(NewsListFragment.ListParams(name, rubric = id.toString()))
    }

    override fun onTagClicked(tag: String) {
        presenter.openTagSearch(tag)
    }

    override fun onTextLinkClicked(link: String) {
        presenter.showLink(link)
    }

    override fun onInternalLinkClicked(link: String) {
        presenter.openInternalLink(link)
    }

    override fun onCommentRead(id: Long) {
        presenter.markCommentRead(id)
    }

    override fun onNewsLinkClicked(link: String) {
        presenter.resolveNewsLink(link)
    }

    /**
     * Deferred through postViewAction, so it does not run inside the adapter callback that
     * triggered it.
     */
    override fun hideAds() {
        postViewAction { presenter.hideAdsForContent() }
    }

    override fun onLinkClicked(url: String) {
        presenter.openDeepLink(url)
    }

    override fun onDeleteCommentClicked(id: Long) {
        presenter.deleteComment(id)
    }

    /**
     * Scrolls to the row after position, offset from the top by the scroll_result dimension. For
     * example, position 7 brings row 8 to that offset. activity is checked first because the
     * action runs later, and the fragment may have been detached by then.
     */
    override fun showResultScroll(position: Int) {
        postViewAction {
            if (activity == null) return@postViewAction
            val offset = activity!!.resources.getDimensionPixelSize(R.dimen.scroll_result)
            commentsView?.let {
                val layoutManager = it.layoutManager as LinearLayoutManager
                layoutManager.scrollToPositionWithOffset(position + 1, offset)
            }
        }
    }

    /**
     * Schedules scrollTo, which posts itself again, so the scroll happens two deferred steps
     * later.
     */
    override fun postScrollTo(position: Int) {
        postViewAction {
            scrollTo(position)
        }
    }

    override fun onReportError(errorText: String, prevText: String, nextText: String) {
        presenter.reportError(errorText, prevText, nextText)
    }

    override fun onOpenLinkClicked(url: String) {
        presenter.openLink(url)
    }

    override fun getCommentsTotal(): Int {
        return presenter.commentsCount
    }

    override fun hideNewPostsLabel() {
        broadcastLabel?.visibility = View.GONE
    }

    /**
     * Places the row at position comment_header_height pixels below the top edge of the list.
     */
    override fun scrollToHeader(position: Int) {
        val offset = requireContext().resources.getDimensionPixelSize(R.dimen.comment_header_height)
        commentsView?.let {
            val layoutManager = it.layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(position, offset)
        }
    }

    /**
     * The share sheet is opened through IntentUtils, and a NEWS content event is reported right
     * after, without waiting to see whether the user completes the share.
     */
    override fun shareText(text: String) {
        IntentUtils.shareText(requireContext(), text)
        AnalyticsBroadcaster.reportContent("", ContentType.NEWS)
    }

    /**
     * Posts itself and silently ignores any exception from the layout manager cast or the scroll.
     */
    override fun scrollTo(position: Int) {
        postViewAction {
            try {
                commentsView?.let {
                    val layoutManager = it.layoutManager as LinearLayoutManager
                    layoutManager.scrollToPositionWithOffset(position, 0)
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onWebUrlClicked(url: String) {
        presenter.openWebUrl(url)
    }

    override fun provide(): DefaultSetup {
        return router
    }

    /**
     * The exit callback maps the first shared element name to sharedPhotoView. Coming back from
     * the gallery therefore animates to the view last chosen by a click or by prepareSharedView.
     * When sharedPhotoView is null, a scene transition without a shared element is used, and the
     * map is left untouched.
     */
    override fun openGallery() {
        val intent = GalleryActivity.LAUNCHER.createIntent(requireContext())
        requireActivity().setExitSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {
                if (sharedPhotoView != null && names.isNotEmpty()) {
                    sharedElements[names[0]] = sharedPhotoView!!
                }
            }
        })
        startActivityForResult(intent,
                133,
                sharedPhotoView?.let { ActivityOptions.makeSceneTransitionAnimation(activity, it, getString(R.string.shared_photo_id)).toBundle() }
                        ?: ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
    }

    /**
     * Chooses the view the gallery transition returns to. If the row at position is laid out and
     * its holder is a SharedPhotoHolder, that holder's view for photoIndex is used. An off-screen
     * row falls back to an anchor: with rows 10 to 18 visible, position 4 picks topAnchor and
     * position 25 picks bottomAnchor. A visible row that is not a SharedPhotoHolder leaves
     * sharedPhotoView unchanged.
     */
    override fun prepareSharedView(position: Int, photoIndex: Int) {

        val holder = commentsView?.findViewHolderForAdapterPosition(position)

        if (holder != null && holder is SharedPhotoHolder) {
            // Any exception from getTransitionView is ignored, which keeps the previous
            // sharedPhotoView.
            try {
                sharedPhotoView = holder.getTransitionView(photoIndex)
            } catch (e: Exception) {
            }
        } else {
            commentsView?.let {
                val layoutManager = it.layoutManager as LinearLayoutManager
                if (layoutManager.findFirstVisibleItemPosition() > position) {
                    sharedPhotoView = topAnchor
                } else if (layoutManager.findLastVisibleItemPosition() < position) {
                    sharedPhotoView = bottomAnchor
                }
            }
        }
    }

    /**
     * Uses the same offset as scrollToHeader, then notifies the adapter that the row changed so it
     * is bound again.
     */
    override fun scrollToComment(position: Int) {
        val offset = requireContext().resources.getDimensionPixelSize(R.dimen.comment_header_height)
        commentsView?.let {
            val layoutManager = it.layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(position, offset)
        }
        detailsAdapter?.notifyItemChanged(position)
    }

    /**
     * Only makes the overlay visible. It is hidden again by the yes and no buttons wired in
     * setupMatureDialog.
     */
    override fun showMatureDialog(show: Boolean) {
        if (matureDialog.visibility != View.VISIBLE) {
            matureDialog.makeVisible()
        }
    }

    override fun onRefreshDone() {
        presenter.onRefreshDone()
    }

    /**
     * The flag is cached so onCreateOptionsMenu can reapply it. If this runs before the menu is
     * inflated, favoriteItem is still null at that point.
     */
    override fun showFavorite(isFavorite: Boolean) {
        favorite = isFavorite
        setFavoriteIcon(isFavorite, favoriteItem)
    }

    /**
     * setupWebView reconfigures the WebView and replaces both of its clients on every call. The
     * empty state is hidden and then shown, so it stays visible while the page loads, until
     * onPageFinished in the WebViewClient hides it. The list is gone the whole time.
     */
    override fun showWebPage(url: String) {
        setupWebView()
        commentsView?.visibility = View.GONE
        toggleEmptyState(false)
        webView?.visibility = View.VISIBLE
        toggleEmptyState(true)
        webView?.loadUrl(url)
    }

    /**
     * The menu items come from the comment_menu array and are handled by index: 0 opens the
     * comment through selectComment, and 1 opens a ban dialog. A positive user id gets the full
     * ban dialog; an id of 0 or below gets the guest dialog, which has only a cancel button.
     */
    fun showCommentMenu(commentItem: CommentItem) {
        val builderSingle = AlertDialog.Builder(requireContext())
        val arr = resources.getStringArray(R.array.comment_menu)
        builderSingle.setItems(arr) { _, position ->
            when (position) {
                0 -> selectComment(commentItem.id)
                1 -> {
                    if (commentItem.user.id > 0)
                        showBanDialog(commentItem)
                    else
                        showGuestBanDialog(commentItem)
                }
            }
        }
        builderSingle.create().show()
    }

    /**
     * Switches to the loading look: empty state shown, list gone, WebView invisible rather than
     * gone. The top progress bar is scheduled to hide either way. EmptyStateView is looked up
     * after toggleEmptyState so that a stub inflated by that call is found.
     */
    override fun showLoading() {
        toggleEmptyState(true)
        commentsView?.makeGone()
        webView?.makeInvisible()
        hideProgressDelayed()
        view?.findViewById<EmptyStateView>(R.id.emptyStateView)?.showLoading(true)

    }

    override fun onMenuClicked(commentItem: CommentItem) {
        showCommentMenu(commentItem)
    }

    override fun onForumLinkClicked(url: String) {
        presenter.openWebUrl(url)
    }

    /**
     * A comment click and its answer click both go through selectComment, which calls openNextNews
     * with this news id and the comment id.
     */
    override fun onCommentClicked(commentId: Long) {
        selectComment(commentId)
    }

    override fun onAnswerClicked(commentId: Long) {
        selectComment(commentId)
    }

    /**
     * Comment votes use the same presenter call as article votes in onVote.
     */
    override fun onVoteClicked(commentId: Long, vote: Boolean) {
        presenter.voteOnArticle(commentId, vote)
    }

    override fun onShowChildrenClicked(commentId: Long) {
        presenter.showReplies(commentId)
    }

    override fun onSortingChange() {
        presenter.refreshIfSortChanged()
    }

    override fun refreshComments() {
        presenter.onRefresh()
    }

    override fun getTopCommentsListId(): Int {
        return presenter.topCommentsListId
    }

    override fun onTopCommentsListIdChanged(listId: Int) {
        presenter.selectCommentPage(listId)
    }

    /**
     * Both image and photo clicks store the clicked view first, so a later openGallery can use it
     * as the shared element.
     */
    override fun onImageClicked(title: String, url: String, view: View) {
        sharedPhotoView = view
        presenter.showImage(url)
    }

    override fun onPhotoClicked(position: Int, thumbnailUrl: String, view: View?) {
        sharedPhotoView = view
        presenter.showGallery(position, thumbnailUrl)
    }

    override fun setRefreshing(refreshing: Boolean) {
        swipeRefreshLayout?.isRefreshing = refreshing
    }

    /**
     * The target file name joins description and type with a dot; description Report and type pdf
     * give Report.pdf. When the manager needs permissions, it calls back with them and a request
     * code, the fragment requests them, and onRequestPermissionsResult passes the answer back
     * through onSelectionChanged.
     */
    override fun downloadDocument(document: LinkDescriptor) {
        documentDownloadManager.startTransfer(document.url, document.description, document.description + "." + document.type,
                object : TransferListener.ResultCallback {
                    override fun onResult(permissions: Array<String>, requestCode: Int) {
                        this@NewsDetailsFragment.requestPermissions(permissions, requestCode)
                    }
                })
    }

    /**
     * The diff is computed against the adapter's current items before they are replaced, then
     * dispatched to the adapter as item-level updates. With no adapter, as after onDestroyView,
     * nothing happens and renderContent is not called either.
     */
    override fun showDetails(detailsBlocks: List<Any>) {
        commentsView?.makeVisible()
        toggleEmptyState(false)
        webView?.makeInvisible()
        if (detailsAdapter != null) {
            val diffResult = DiffUtil.calculateDiff(
                    ListDiffCallback(detailsAdapter?.items ?: emptyList(), detailsBlocks))
            detailsAdapter?.setItems(detailsBlocks)
            diffResult.dispatchUpdatesTo(detailsAdapter!!)
            presenter.renderContent()
        }
    }

    /**
     * Replaces the list without a diff, so every row is rebound.
     */
    override fun showItems(list: List<Any>) {
        detailsAdapter?.setItems(list)
        detailsAdapter?.notifyDataSetChanged()
    }

    /**
     * Unlike showCommentButton, this overwrites commentsCount and can therefore lower it.
     */
    override fun updateCommentsCount(count: Long) {
        commentsCount = count
    }

    override fun onCommentsPageSelected(page: Int) {
        presenter.selectCommentPage(page)
    }

    override fun showProgressBar() {
        progressBar?.makeVisible()
    }

    override fun onFeedbackClicked(feedbackItem: FeedbackItem) {
        presenter.sendFeedback(feedbackItem)
    }

    /**
     * index is passed as the change payload for the row at position. postponed defers the
     * notification through postViewAction.
     */
    override fun updateItem(position: Int, index: Int, postponed: Boolean) {
        if (postponed) {
            postViewAction {
                detailsAdapter?.notifyItemChanged(position, index)
            }
        } else {
            detailsAdapter?.notifyItemChanged(position, index)
        }
    }

    override fun onShowAllCommentsClicked() {
        presenter.showAllComments()
    }

    /**
     * Shows the plural string for count (for example the form for 3 when count is 3), and a tap
     * asks the presenter to load the new posts. hideNewPostsLabel makes the label gone again.
     */
    override fun showNewPostsLabel(count: Int) {
        broadcastLabel?.text = requireContext().resources.getQuantityString(R.plurals.new_posts_available, count, count)
        broadcastLabel?.visibility = View.VISIBLE
        broadcastLabel?.setOnClickListener { presenter.loadNewPosts() }
    }

    /**
     * Reads many injected fields and requireContext, so it only works once the fragment is
     * attached and onCreate has injected it. lazyContent is first read here, and a new
     * connectivity checker is built from the current context.
     */
    @ProvidePresenter
    fun createPresenter(): NewsDetailsFragmentPresenter {
        return NewsDetailsFragmentPresenter(router, getNewsDetailsInteractor,
                setGalleryListInteractor, setFavoriteNewsInteractor,
                setReadNewsDetailsNewsInteractor, getNewsUpdatesInteractor, getMenuInteractor, commentsLogic,
                eventBus, NetworkConnectivityChecker(requireContext()), detailsFactory, lazyContent,
                requireContext().isDarkTheme, authFacade, configFacade,
                profileFacade, testController,
                yesNoTestController,
                viewsCounter, resolveNewsLinkInteractor, sharedElementObserver,
                articleVotesController, audioController, requireContext().isTablet(), pollImagesController)

    }

    /**
     * Null before onViewCreated and after onDestroyView. Its uses go through safe calls or a null
     * check for that reason.
     */
    private var detailsAdapter: ListAdapter? = null

    /**
     * 0 and an empty alias mean no source. onActivityCreated loads by id when newsId is non-zero
     * and by alias when newsAlias is non-empty.
     */
    private var newsId: Long = 0
    private var regionId: Int = 0
    private var newsAlias: String = ""

    /**
     * Nested instances hide the app bar and skip their own toolbar and options menu. A parent
     * implementing MenuHolder can still route menu calls here through menuListener.
     */
    private var isNested: Boolean = false

    private var webView: WebView? = null

    private var commentsView: RecyclerView? = null
    /**
     * Fallback targets for the gallery return transition when the photo's row has scrolled off
     * screen above or below.
     */
    private var topAnchor: View? = null
    private var bottomAnchor: View? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    private var commentButton: LinearLayout? = null
    private var commentButtonText: TextView? = null
    private var commentButtonImage: ImageView? = null

    private var progressBar: ProgressBar? = null
    private var broadcastLabel: TextView? = null

    private var favoriteItem: MenuItem? = null
    private var favorite: Boolean = false

    /**
     * Loaded in onAttach, before any view exists, and switched onto commentButton by
     * setAddCommentMode.
     */
    private lateinit var bgAddComment: Drawable
    private lateinit var bgAllNews: Drawable

    private lateinit var matureDialog: ConstraintLayout

    private var adView: BannerAdView? = null

    /**
     * callbacks comes from the host activity and menuHolder from the parent fragment. Each stays
     * null when the host does not implement the interface.
     */
    private var callbacks: Callback? = null
    private var menuHolder: MenuHolder? = null

    /**
     * Installed as the list's layout manager in setupRecyclerView. The casts to
     * LinearLayoutManager in the scroll methods depend on it.
     */
    private var stickyManager: StickyHeadersLinearLayoutManager<ListAdapter>? = null
    private var scaleDetector: ScaleGestureDetector? = null

    // view to use for shared transition
    var sharedPhotoView: View? = null
        private set

    override val layoutRes: Int = R.layout.fragment_news_details

    /**
     * Shared with the adapter, which receives this same instance in setupRecyclerView;
     * onCommentExpanded writes into it.
     */
    private var commentsState = ListController()
    /**
     * Reset to 0 in setupSwipeRefresh on every view creation. showCommentButton can only raise it;
     * updateCommentsCount overwrites it.
     */
    private var commentsCount: Long = 0

    /**
     * Decides what a tap on the comment button does and which scroll directions animate it. It
     * starts in AllNewsMode.
     */
    private var commentMode: CommentMode = AllNewsMode()
    /**
     * Created in setupAnimators, together with the two ad animators below. onDestroyView cancels
     * and clears the two comment button animators.
     */
    private var commentButtonHideAnimator: ObjectAnimator? = null
    private var commentButtonShowAnimator: ObjectAnimator? = null

    private var adHideAnimator: ObjectAnimator? = null
    private var adShowAnimator: ObjectAnimator? = null

    // hides or shows the comment button and the banner depending on the scroll direction
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Every scroll event also reports the last visible row to the presenter. The cases are
        // tried in order. Scrolling down (dy > 0) in AllNewsMode with the button visible slides
        // the button away and the banner in. Scrolling down in AddCommentMode with the button
        // hidden slides the button in and the banner out. Scrolling up in AllNewsMode with the
        // button hidden does the same. isStarted == false is false for a null animator, so nothing
        // runs before setupAnimators or after onDestroyView.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            presenter.onLastVisibleItemChanged(manager.findLastVisibleItemPosition())
            if (dy > 0 && commentButton?.visibility == View.VISIBLE
                    && commentButtonHideAnimator?.isStarted == false && commentMode is AllNewsMode) {
                commentButtonHideAnimator?.start()
                adShowAnimator?.start()
                return
            }
            if (dy > 0 && commentButton?.visibility != View.VISIBLE
                    && commentButtonShowAnimator?.isStarted == false && commentMode is AddCommentMode) {
                commentButtonShowAnimator?.start()
                adHideAnimator?.start()
                return
            }
            if (dy < 0 && commentButton?.visibility != View.VISIBLE
                    && commentButtonShowAnimator?.isStarted == false && commentMode is AllNewsMode) {
                commentButtonShowAnimator?.start()
                adHideAnimator?.start()
            }
        }
    }

    /**
     * Lazy because requireContext cannot be used while the fragment object is being constructed.
     * The first read, in createPresenter, fixes the region, weather flag and ads config for this
     * instance.
     */
    private val lazyContent: AdsProvider<Any> by lazy {
        DetailsAdsProvider(configFacade.regionId(), configFacade.isWeatherOptionEnabled(),
                (requireContext().applicationContext as CoreApp).provideAdsConfig())
    }

    /**
     * onFeedback only asks the host to hide the rate prompt. onRate passes the app's applicationId
     * to openAppInMarket.
     */
    private val appRateListener = object : AppRateController.Listener {
        override fun onFeedback() {
            callbacks?.hideAppRate()
        }

        override fun onRate() {
            context!!.openAppInMarket((context!!.applicationContext as CoreApp).applicationId())
        }
    }

    /**
     * Every stage of the review flow is logged. The error code is read from the task exception
     * when it is a ReviewException, and any other exception type is logged by its message.
     */
    private fun requestAppReview() {
        try {
            AnalyticsBroadcaster.reportEvent(AnalyticsEvent("RequestReview", "onStart"))
            val reviewManager = ReviewManagerFactory.create(requireContext())
            val request: Task<ReviewInfo> = reviewManager.requestReviewFlow()
            // The try covers only the synchronous setup; the completion listeners run later,
            // outside it.
            request.addOnCompleteListener { request1 ->
                if (request1.isSuccessful) {
                    AnalyticsBroadcaster.reportEvent(AnalyticsEvent("RequestReview", "RequestSuccessful"))
                    // We got the ReviewInfo object
                    val reviewInfo = request1.result
                    val flow = reviewManager.launchReviewFlow(requireActivity(), reviewInfo)
                    // The completion event is logged whatever the outcome of the flow.
                    flow.addOnCompleteListener { _ ->
                        AnalyticsBroadcaster.reportEvent(AnalyticsEvent("RequestReview", "OnComplete"))
                    }
                } else {
                    // A ReviewException contributes its errorCode, any other exception contributes
                    // its message, and with no exception at all the event text ends in null.
                    val reviewErrorCode = (request1.exception as? ReviewException)?.errorCode ?: request1.exception?.message
                    AnalyticsBroadcaster.reportEvent(AnalyticsEvent("RequestReview", "errorCode $reviewErrorCode"))
                }
            }
        } catch (ex: Exception) {
            AnalyticsBroadcaster.reportEvent(AnalyticsEvent("RequestReview", "errorCode ${ex.message}"))
        }
    }

    /**
     * Runs the review request only while a NewsDetailsFragmentListener parent is attached, because
     * listener is set in onAttach and cleared in onDetach.
     */
    private val appReviewListener = object : AppReviewController.Listener {
        override fun onStateChanged() {
            if (listener != null) {
                requestAppReview()
            }
        }
    }

    /**
     * Lets a parent MenuHolder forward menu creation and item selection into this fragment's own
     * handlers. It is registered in onResume and removed in onPause, so only the resumed instance
     * receives them.
     */
    private val menuListener = object : MenuHolder.Listener {
        override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
            onCreateOptionsMenu(menu, inflater)
        }

        override fun onMenuItemSelected(item: MenuItem): Boolean {
            return onOptionsItemSelected(item)
        }
    }

    /**
     * Runs before onCreate, so the comment button backgrounds exist before any view or presenter
     * call can use them.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        bgAddComment = ContextColors.getDrawable(context, R.drawable.bg_add_comment)!!
        bgAllNews = ContextColors.getDrawable(context, R.drawable.bg_all_news)!!

        if (parentFragment is NewsDetailsFragmentListener) {
            listener = parentFragment as NewsDetailsFragmentListener
        }

        if (parentFragment is MenuHolder) {
            menuHolder = parentFragment as MenuHolder
        }

        if (context is Callback) {
            callbacks = context
        }
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    /**
     * Arguments are read only on first creation. On recreation, the values onSaveInstanceState
     * wrote under the same keys are used instead. isNested is always taken from the arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        isNested = arguments?.getBoolean("news is nested") ?: false
        if (savedInstanceState == null) {
            newsId = arguments?.getLong("news details id") ?: 0L
            newsAlias = arguments?.getString("news details alias") ?: ""
            regionId = arguments?.getInt("news region id") ?: 0
        } else {
            newsId = savedInstanceState.getLong("news details id")
            newsAlias = savedInstanceState.getString("news details alias") ?: ""
            regionId = savedInstanceState.getInt("news region id")
        }

        // Injection runs before super.onCreate. createPresenter reads the injected fields, so they
        // must be set before the presenter is provided.
        activity?.let {
            ((it.application as CoreApp).provideNewsComponent() as NewsComponent2).injectNewsDetails(this)
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * appRateListener and appReviewListener are registered only between onStart and onStop.
     */
    override fun onStart() {
        super.onStart()

        appRateController.addListener(appRateListener)
        appReviewController.addListener(appReviewListener)
    }

    /**
     * Runs in this order: notify the parent, restart the presenter's view work, retry a pending
     * vote, take the parent's menu callbacks, then refresh comments if the sort changed in the
     * meantime.
     */
    override fun onResume() {
        super.onResume()
        listener?.onNewsDetailsResumed()
        presenter.onViewStarted()
        presenter.resumePendingVote()

        menuHolder?.setOptionsMenuListener(menuListener)

        presenter.refreshIfSortChanged()
    }

    override fun onPause() {
        super.onPause()
        menuHolder?.removeOptionsMenuListener(menuListener)
    }

    /**
     * Removes both listeners registered in onStart and pauses audio before the base stop.
     */
    override fun onStop() {
        appRateController.removeListener(appRateListener)
        appReviewController.removeListener(appReviewListener)
        presenter.pauseAudio()
        super.onStop()
    }

    /**
     * Writes under the same keys that onCreate reads back, after the adapter has added its own
     * state to the bundle. Any exception while saving is ignored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        try {
            super.onSaveInstanceState(outState)
            detailsAdapter?.onSaveInstanceState(outState)
            outState.putLong("news details id", newsId)
            outState.putString("news details alias", newsAlias)
            outState.putInt("news region id", regionId)
        } catch (e: Exception) {
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        documentDownloadManager.onSelectionChanged(requestCode, permissions, grantResults)
    }

    /**
     * newsId is checked first and newsAlias second, and each one that is set triggers setSource
     * and reloadContent. With both set, the content loads twice and the alias source is left in
     * place. Restored instances load again too, because these fields come back from saved state.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (newsId != 0L) {
            presenter.setSource(newsId, null, regionId)
            presenter.reloadContent()
        }
        if (newsAlias.isNotEmpty()) {
            presenter.setSource(null, newsAlias, regionId)
            presenter.reloadContent()
        }
    }

    override fun onPhoneClicked(phone: String) {
        presenter.callPhone(phone)
    }

    /**
     * The views are looked up before the setup calls because those calls read the fields:
     * setupRecyclerView uses commentsView, and setupAnimators targets commentButton and adView.
     * setupAdView must run before setupAnimators, or the ad animators would get a null target.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!isNested) {
            setHasOptionsMenu(true)
            setupToolbar(view)
        } else {
            view.findViewById<View>(R.id.appBar).visibility = View.GONE
        }

        webView = view.findViewById(R.id.detailsWebView)
        commentsView = view.findViewById(R.id.detailsRecyclerView)
        topAnchor = view.findViewById(R.id.top_anchor)
        bottomAnchor = view.findViewById(R.id.bottom_anchor)
        commentButton = view.findViewById(R.id.commentButton)
        commentButtonText = view.findViewById(R.id.commentButtonText)
        commentButtonImage = view.findViewById(R.id.commentButtonImage)
        progressBar = view.findViewById(R.id.progressBar)
        broadcastLabel = view.findViewById(R.id.broadcastLabel)

        setupSwipeRefresh(view)
        setupRecyclerView(savedInstanceState)
        setupAdView(view)
        setupAnimators()
        setupMatureDialog(view)
    }

    /**
     * All four animators slide a view 350 pixels along translationY over 250 ms with ease-in-out
     * timing. Visibility changes only at the outer ends: a show animator makes its view visible
     * when it starts, and a hide animator hides it when it ends, so a view stays visible while it
     * is still sliding out.
     */
    private fun setupAnimators() {
        commentButtonShowAnimator = ObjectAnimator.ofFloat(commentButton, View.TRANSLATION_Y, 350f, 0f)
        commentButtonShowAnimator?.duration = 250
        commentButtonShowAnimator?.interpolator = AccelerateDecelerateInterpolator()
        commentButtonShowAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                commentButton?.setVisible(true)
            }
        })

        commentButtonHideAnimator = ObjectAnimator.ofFloat(commentButton, View.TRANSLATION_Y, 0f, 350f)
        commentButtonHideAnimator?.duration = 250
        commentButtonHideAnimator?.interpolator = AccelerateDecelerateInterpolator()
        commentButtonHideAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                commentButton?.setVisible(false)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })

        adHideAnimator = ObjectAnimator.ofFloat(adView, View.TRANSLATION_Y, 0f, 350f)
        adHideAnimator?.duration = 250
        adHideAnimator?.interpolator = AccelerateDecelerateInterpolator()
        adHideAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                adView?.let { it.setVisible(false) }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })

        adShowAnimator = ObjectAnimator.ofFloat(adView, View.TRANSLATION_Y, 350f, 0f)
        adShowAnimator?.duration = 250
        adShowAnimator?.interpolator = AccelerateDecelerateInterpolator()
        adShowAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                adView?.let { it.setVisible(true) }
            }
        })
    }

    /**
     * favoriteItem is captured and the cached favorite flag reapplied, because showFavorite may
     * have run before the menu existed.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.news_details_menu, menu)
        favoriteItem = menu.findItem(R.id.favorite)
        showFavorite(favorite)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Home is treated as back, and each of the three items returns whatever the presenter reports
     * as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> return presenter.handleBack()
            R.id.share -> return presenter.shareNews()
            R.id.favorite -> return presenter.toggleFavorite()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Stops comment loading first, then detaches the adapter, layout manager and scroll listeners.
     * Dropping the adapter makes late presenter callbacks find null. The comment button animators
     * are cancelled so their end listeners do not act on a discarded view.
     */
    override fun onDestroyView() {
        presenter.stopCommentsLoading()
        commentsView?.adapter = null
        commentsView?.layoutManager = null
        commentsView?.clearOnScrollListeners()
        detailsAdapter = null

        commentButtonShowAnimator?.cancel()
        commentButtonHideAnimator?.cancel()
        commentButtonShowAnimator = null
        commentButtonHideAnimator = null

        webView?.webChromeClient = null
        super.onDestroyView()
    }

    /**
     * Only runs for non-nested instances. The toolbar becomes the activity's action bar, with up
     * disabled, setNavBarLogo applied and home shown.
     */
    private fun setupToolbar(view: View) {
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        val actionBar = (activity as AppCompatActivity).supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.setNavBarLogo()
            actionBar.setDisplayShowHomeEnabled(true)
        }
    }

    /**
     * The adapter gets the fragment as its callback target in three slots and again as the widget
     * listener, plus controllers taken from the presenter, so the list and the presenter share
     * them. The refresh lambda posts presenter.onRefresh, and the last argument is true unless
     * comments are disabled in settings. Saved adapter state is restored only after the adapter is
     * attached.
     */
    private fun setupRecyclerView(savedInstanceState: Bundle?) {
        stickyManager = StickyHeadersLinearLayoutManager(activity)
        commentsView?.layoutManager = stickyManager
        commentsView?.setHasFixedSize(true)
        detailsAdapter = ListAdapter(
                this,
                this,
                this,
                presenter.testController,
                presenter.yesNoTestController,
                presenter.viewsCounter,
                configFacade.fontSize(),
                getPollDataInteractor,
                sendPollDataInteractor,
                authFacade,
                Glide.with(this),
                appRateController,
                presenter.articleVotesController,
                ItemStateStore(),
                presenter.audioController,
                { postViewAction { presenter.onRefresh() } },
                (requireContext().applicationContext as CoreApp).provideWeatherAdsStorage(),
                (requireContext().applicationContext as CoreApp).provideAdsConfig(),
                commentsState,
                AdProvider(requireContext().applicationContext),
                AdManagerLoader(requireContext().applicationContext),
                configFacade.regionId(),
                this,
                presenter.pollImagesController,
                (requireContext().applicationContext as CoreApp).provideAdsConfig().adBlock(),
                !configFacade.commentsDisabled()
        )

        commentsView?.adapter = detailsAdapter

        // Any vertical movement hides the soft keyboard; events with dy 0 do not.
        commentsView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy != 0)
                    ViewUtils.hideKeyboard(this@NewsDetailsFragment)
            }
        })
        setupZoomGesture()
        detailsAdapter?.restoreInstanceState(savedInstanceState)
    }

    /**
     * Each new view starts with commentsCount at 0, and the label grows again from the next
     * showCommentButton call.
     */
    private fun setupSwipeRefresh(view: View) {
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        commentsCount = 0
        swipeRefreshLayout?.let {
            it.run { setOnRefreshListener { presenter.onRefresh() } }
        }
        swipeRefreshLayout?.setColorSchemeColors(ContextColors.getColor(requireContext(), R.color.colorAccent))
    }

    /**
     * The positive button calls followProfile with the commenter's id; cancel just dismisses the
     * dialog.
     */
    private fun showBanDialog(comment: CommentItem) {
        val builderSingle = AlertDialog.Builder(requireContext())
        builderSingle.setTitle(comment.user.nick)
        builderSingle.setMessage(resources.getString(R.string.send_ban_description))
        builderSingle.setPositiveButton(ru.fenroria.news.lib.profile.R.string.send_ban_ok) { _, _ ->
            presenter.followProfile(comment.user.id)
        }
        builderSingle.setNegativeButton(ru.fenroria.news.lib.profile.R.string.cancel_dialog) { dialog, _ -> dialog.dismiss() }
        builderSingle.create().show()
    }

    private fun showGuestBanDialog(comment: CommentItem) {
        val builderSingle = AlertDialog.Builder(requireContext())
        builderSingle.setTitle(comment.user.nick)
        builderSingle.setMessage(resources.getString(R.string.guest_ban_description))
        builderSingle.setNegativeButton(ru.fenroria.news.lib.profile.R.string.cancel_dialog) { dialog, _ -> dialog.dismiss() }
        builderSingle.create().show()
    }

    private fun selectComment(id: Long) {
        presenter.openNextNews(newsId, id)
    }

    /**
     * JavaScript is turned on, pinch zoom works without on-screen controls, and pages are laid out
     * to a wide viewport and zoomed out to fit.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.builtInZoomControls = true
        webView?.settings?.displayZoomControls = false
        webView?.settings?.loadWithOverviewMode = true
        webView?.settings?.useWideViewPort = true

        webView?.webChromeClient = object : WebChromeClient() {
            // Supplies a bundled poster drawable when the base class returns none.
            override fun getDefaultVideoPoster(): Bitmap? {
                return if (super.getDefaultVideoPoster() == null) {
                    BitmapFactory.decodeResource(webView?.context?.resources, R.drawable.ic_default_video_poster)
                } else {
                    super.getDefaultVideoPoster()
                }
            }

            // Each of the three JS dialog hooks cancels the result and returns true, so no dialog
            // appears: alert just returns, confirm yields false and prompt yields null to the
            // page.
            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                result?.cancel()
                return true
            }

            override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                result?.cancel()
                return true
            }

            override fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean {
                result?.cancel()
                return true
            }
        }

        webView?.webViewClient = object : WebViewClient() {

            // Re-encodes the bitmap into memory at quality 70 and wraps the bytes for a
            // WebResourceResponse. The PNG format ignores the quality value.
            private fun streamOf(bitmap: Bitmap, compressFormat: Bitmap.CompressFormat): InputStream {
                val stream = ByteArrayOutputStream()
                bitmap.compress(compressFormat, 70, stream)
                val byteArray = stream.toByteArray()
                val inputStream: InputStream = ByteArrayInputStream(byteArray)
                return inputStream
            }

            // Passes straight to the base class; the image re-encoding is in the URL-string
            // overload below.
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                return super.shouldInterceptRequest(view, request)
            }

            // WebView calls this off the main thread, which is what allows Glide's submit().get()
            // to block until the bitmap is ready. Matching uses the end of the lowercased URL:
            // photo.JPG is served as JPEG and photo.png as PNG, while photo.jpg?w=100 does not
            // match and loads normally. A null URL, any other ending, or any exception while
            // loading falls back to the base class.
            override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                try {
                    if (url == null) return super.shouldInterceptRequest(view, url as String?)

                    if (url.lowercase(Locale.ROOT).endsWith(".jpg") || url.lowercase(Locale.ROOT).endsWith(".jpeg")) {
                        val bitmap = Glide.with(webView!!).asBitmap().load(url).submit().get()
                        val stream = streamOf(bitmap, Bitmap.CompressFormat.JPEG)
                        return WebResourceResponse("image/jpg", "UTF-8", stream)

                    } else if (url.lowercase(Locale.ROOT).endsWith(".png")) {
                        val bitmap = Glide.with(webView!!).asBitmap().load(url).submit().get()
                        val stream = streamOf(bitmap, Bitmap.CompressFormat.PNG)
                        return WebResourceResponse("image/png", "UTF-8", stream)
                    }
                } catch (e: Exception) {
                }

                return super.shouldInterceptRequest(view, url)
            }

            // Returning false keeps every navigation inside this WebView.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return false
            }

            // Hides the empty state that showWebPage left visible during loading.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                toggleEmptyState(false)
            }

            // Replaces the page with about:blank and shows the error state. showError receives a
            // plain Exception, so it takes the generic branch and reports to analytics.
            fun failLoading() {
                webView?.loadUrl("about:blank")
                showError(Exception())
            }

            @SuppressLint("all")
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                failLoading()
            }

            @SuppressLint("all")
            override fun onTooManyRedirects(view: WebView?, cancelMsg: Message?, continueMsg: Message?) {
                super.onTooManyRedirects(view, cancelMsg, continueMsg)
                failLoading()
            }

            // Errors with code -6 return early without calling the base class. Others go to the
            // base class, and unlike the older overload above, this overload never calls
            // failLoading.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                if (error?.errorCode == -6) {
                    return
                }
                super.onReceivedError(view, request, error)
            }

            // The base implementation cancels the load, and failLoading then shows the error
            // state.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                super.onReceivedSslError(view, handler, error)
                failLoading()
            }
        }
    }

    /**
     * The empty state is a ViewStub until it is first shown. After inflation the stub leaves the
     * view tree, so a missing emptyStateStub means the view already exists. Stub present and
     * visible inflates it; stub gone and visible shows emptyStateView; stub gone and hidden hides
     * it. Stub present and hidden does nothing, because nothing has been inflated yet. Exceptions
     * are ignored.
     */
    private fun toggleEmptyState(visible: Boolean) {
        try {
            val skip = view?.findViewById<View>(R.id.emptyStateStub) == null
            if (!skip && visible) {
                val stub: ViewStub? = view?.findViewById(R.id.emptyStateStub)
                stub?.inflate()?.makeVisible()
            } else if (skip && visible) {
                view?.findViewById<View>(R.id.emptyStateView)?.makeVisible()
            } else if (skip && !visible) {
                view?.findViewById<View>(R.id.emptyStateView)?.makeGone()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Pinch on the list changes the article font size one step per gesture. A scale factor of 1.0
     * or more when the gesture ends counts as enlarging, and anything less as shrinking.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupZoomGesture() {
        scaleDetector = ScaleGestureDetector(requireContext(), object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScaleEnd(detector: ScaleGestureDetector) {
                if (detector.scaleFactor >= 1.0f) {
                    configFacade.fontSize().increaseFontSize()
                } else {
                    configFacade.fontSize().decreaseFontSize()
                }
            }
        })

        // While a second finger is down, the listener returns true and consumes the events, so the
        // list does not scroll during a pinch. ACTION_POINTER_UP clears the flag, so with three
        // fingers down, lifting one already hands events back to the list.
        commentsView?.setOnTouchListener(object : View.OnTouchListener {
            private var multiTouch = false

            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                scaleDetector?.onTouchEvent(event)
                if (event.actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                    multiTouch = true
                }
                if (event.actionMasked == MotionEvent.ACTION_POINTER_UP) {
                    multiTouch = false
                }
                return multiTouch
            }
        })
    }

    /**
     * Uses the banner view's laid-out width, or the screen width while that is still 0, converted
     * to dp for the sticky size. For example, 1080 pixels at density 2.75 gives 392.7, which
     * rounds to 393.
     */
    private fun computeAdSize(): BannerAdSize {

        val adWidthPixels = if (adView!!.width == 0) {
            resources.displayMetrics.widthPixels
        } else {
            adView!!.width
        }

        val adWidth = (adWidthPixels / resources.displayMetrics.density).roundToInt()

        return BannerAdSize.stickySize(requireContext(), adWidth)
    }

    /**
     * Configures and loads the existing banner view and returns it, so the caller's assignment
     * keeps the same object. With no banner view it returns null and nothing is loaded.
     */
    private fun bindBannerAd(size: BannerAdSize, adUnitId: String): BannerAdView? {
        adView?.let {
            it.setAdSize(size)
            it.setAdUnitId(adUnitId)
            val source = (requireContext().applicationContext as CoreApp).provideAdsConfig().adBlock().placement
            it.setBannerAdEventListener(object : BannerAdEventListener {
                // A banner that finishes loading after the activity is destroyed is destroyed at
                // once. While the comment button is visible the banner stays hidden, matching the
                // scroll listener, which shows only one of the two at a time.
                override fun onAdLoaded() {
                    activity?.let { activity ->
                        if (activity.isDestroyed) {
                            adView?.destroy()
                            return
                        }
                    }
                    if (commentButton?.visibility == View.VISIBLE) {
                        adView?.setVisible(false)
                    }
                }

                override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                    AnalyticsBroadcaster.reportAdRequestError(AdType.OTHER, source, adUnitId, adRequestError)
                }

                override fun onReturnedToApplication() {
                }

                override fun onLeftApplication() {
                }

                override fun onImpression(impressionData: ImpressionData?) {
                    AnalyticsBroadcaster.reportImpression(impressionData, AdType.OTHER, source)
                }

                override fun onAdClicked() {
                }
            })

            val adRequest = AdRequest.Builder().build()
            it.loadAd(adRequest)
        }

        return adView
    }

    /**
     * The banner starts hidden, and with an empty unit id no ad is requested. Otherwise binding
     * waits for the first global layout, when the view has a measured width for computeAdSize. The
     * listener removes itself, so binding happens once per view.
     */
    private fun setupAdView(view: View) {
        adView = view.findViewById(R.id.ad_container_view)
        val adUnitId = (requireContext().applicationContext as CoreApp).provideAdsConfig().adBlock().blockId
        adView?.setVisible(false)
        if (adUnitId.isNotEmpty()) {
            adView!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    adView!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    adView = bindBannerAd(computeAdSize(), adUnitId)
                }
            })
        }
    }

    /**
     * Both buttons dismiss the overlay; no also goes back through the presenter's back handling.
     */
    private fun setupMatureDialog(view: View) {
        matureDialog = view.findViewById(R.id.mature)
        val yesBtn = matureDialog.findViewById<Button>(R.id.button_yes)
        val noBtn = matureDialog.findViewById<TextView>(R.id.button_no)
        yesBtn.setOnClickListener({
            matureDialog.makeGone()
        })
        noBtn.setOnClickListener({
            matureDialog.makeGone()
            onBackPressed()
        })
    }

    /**
     * Whether back is consumed is decided by the presenter's handleBack result.
     */
    override fun onBackPressed(): Boolean {
        return presenter.handleBack()
    }

    /**
     * Hides the top progress bar later, through postViewAction with 4000L, not immediately.
     * Repeated calls each schedule their own hide.
     */
    fun hideProgressDelayed() {
        postViewAction(4000L) {
            progressBar?.makeGone()
        }
    }

    /**
     * Tries the link in the app with the fixed package name first. If no activity resolves, it
     * falls back to a plain ACTION_VIEW that any handler can take. Any failure shows the
     * failed_to_open_application toast.
     */
    override fun showTitle(link: String) {
        try {
            val webUri = Uri.parse(link)
            val instIntent = Intent(Intent.ACTION_VIEW, webUri).apply {
                setPackage("com.instagram.android")
            }

            if (instIntent.resolveActivity(requireContext().packageManager) != null) {
                context?.startActivity(instIntent)
            } else {
                context?.startActivity(Intent(Intent.ACTION_VIEW, webUri))
            }
        } catch (e: Exception) {
            showToast(R.string.failed_to_open_application)
        }
    }

    /**
     * Hides and then shows the empty state, so it is inflated and visible, and hides both content
     * views. A NoInternetConnectionException gets the connection icon and is not reported; any
     * other error gets the generic icon and is sent to analytics. Both retry buttons call
     * reloadAll.
     */
    override fun showError(error: Throwable) {
        toggleEmptyState(false)
        webView?.visibility = View.INVISIBLE
        commentsView?.visibility = View.GONE

        toggleEmptyState(true)
        val errorView = view?.findViewById<EmptyStateView>(R.id.emptyStateView)
        when (error) {
            is NoInternetConnectionException -> {
                errorView?.setViewData(R.drawable.connection_icon, R.string.network_error, R.string.load_again, object : EmptyStateView.ButtonClickListener {
                    override fun onButtonClicked() {
                        presenter.reloadAll()
                    }
                })
            }
            else -> {
                errorView?.setViewData(R.drawable.error_icon, R.string.details_loading_error, R.string.load_again, object : EmptyStateView.ButtonClickListener {
                    override fun onButtonClicked() {
                        presenter.reloadAll()
                    }
                })
                AnalyticsBroadcaster.reportError(error, "NewsDetails error", "failed to show news details")
            }
        }
    }

    /**
     * The strategy held in commentMode for a tap on the comment button. The implementations are
     * inner classes so they can reach presenter.
     */
    interface CommentMode {
        fun onClick()
    }

    /**
     * A tap clears the comments through the presenter.
     */
    inner class AllNewsMode : CommentMode {
        override fun onClick() {
            presenter.clearComments()
        }
    }

    /**
     * A tap requests comments, passing 0L.
     */
    inner class AddCommentMode : CommentMode {
        override fun onClick() {
            presenter.requestComments(0L)
        }
    }

    companion object {
        /**
         * A null newsId leaves the id key out, so onCreate reads 0 and loads by alias only. A null
         * alias is stored as null and read back as an empty string. For example, newInstance(42,
         * null) loads by id 42 only, with region 0 and not nested.
         */
        fun newInstance(newsId: Long?, newsAlias: String?, regionId: Int = 0, isNested: Boolean = false): NewsDetailsFragment {
            val fragment = NewsDetailsFragment()
            val bundle = Bundle()
            newsId?.let { bundle.putLong("news details id", newsId) }
            bundle.putString("news details alias", newsAlias)
            bundle.putInt("news region id", regionId)
            bundle.putBoolean("news is nested", isNested)
            fragment.arguments = bundle
            return fragment
        }
    }
}
