/*
 * Shows a list of comments for a news item or a profile, passing each user action to
 * CommentListFragmentPresenter and drawing whatever the presenter pushes back through the
 * CommentListFragmentView methods. Instances come from create, which stores CommentListParams in
 * the arguments; onCreate injects dependencies and reads those params, and providePresenter builds
 * the presenter from both. onViewCreated wires the toolbar, app bar, swipe refresh, pop-up helper
 * and a RecyclerView with a CommentsAdapter, and the adapter, scroll listener, refresh gesture and
 * retry buttons all call back into the presenter. The ListController is shared with the adapter
 * and updated when a vote result arrives; being a fragment field, it survives view recreation.
 */
package ru.fenroria.news.lib.profile.presentation.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException
import ru.fenroria.news.lib.core.ui.PopUpHelper
import ru.fenroria.news.lib.core.ui.widget.EmptyStateView
import ru.fenroria.news.lib.core.ui.widget.StickyHeadersLinearLayoutManager
import ru.fenroria.news.lib.profile.R
import ru.fenroria.news.lib.profile.presentation.presenter.CommentListFragmentPresenter
import ru.fenroria.news.lib.profile.presentation.view.CommentListFragmentView
import unnamed.ScreenType2 as AnalyticsScreen
import unnamed.AuthFacade
import unnamed.BackHandler
import unnamed.BackPressListener
import unnamed.BaseViewFragment
import unnamed.CommentItem
import unnamed.CommentListParams
import unnamed.CommentListener
import unnamed.CommentsAdapter
import unnamed.CommentsHeaderViewHolder
import unnamed.CommentsScreenParams
import unnamed.CommentsView
import unnamed.ContainerRegistry
import unnamed.DefaultSetup
import androidx.core.graphics.drawable.DrawableCompat as DrawableUtils
import unnamed.ListController
import unnamed.ValueProvider2 as NavigationProvider
import unnamed.NewsNavigator
import unnamed.PreferencesFacade
import unnamed.ProfileFacade
import unnamed.SortOrder2
import unnamed.TransitionToDetailsEvent
import unnamed.dpToPx
import unnamed.ProfileComponentProvider.getComponent as getProfileComponent
import unnamed.hide as gone
import unnamed.hide
import unnamed.isTablet
import unnamed.isWideScreen
import unnamed.AnalyticsBroadcaster.reportEvent as logEvent
import unnamed.setVisible

class CommentListFragment : BaseViewFragment(), BackHandler, CommentListFragmentView, BackPressListener,
    CommentListener {

    @InjectPresenter
    lateinit var presenter: CommentListFragmentPresenter

    @field:Inject
    lateinit var containerRegistry: ContainerRegistry

    @field:Inject
    lateinit var commentsLogic: CommentsView

    @field:Inject
    lateinit var authFacade: AuthFacade

    @field:Inject
    lateinit var profileFacade: ProfileFacade

    @field:Inject
    lateinit var prefsFacade: PreferencesFacade

    override val layoutRes = R.layout.fragment_comment_list

    private var recyclerView: RecyclerView? = null
    private var adapter: CommentsAdapter? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var emptyStateView: EmptyStateView? = null
    var progressBar: ProgressBar? = null
        private set
    private var popUpHelper: PopUpHelper? = null
    private var commentButton: LinearLayout? = null
    private var commentsBar: CommentsHeaderViewHolder? = null
    private var contentView: View? = null

    /**
     * Shared with CommentsAdapter; updateCommentVote writes liked flags here, so the adapter and
     * the vote results read the same state.
     */
    private val selectionState = ListController()

    /**
     * Navigation setup taken from the host in onAttach; it stays null when neither the activity
     * nor the parent fragment is a NavigationProvider, and then openCommentsNavigation does
     * nothing.
     */
    private var setup: DefaultSetup? = null

    /**
     * Placeholder with commentPosition -1 and no orders, replaced in onCreate by the params that
     * create put into the arguments.
     */
    private var params: CommentListParams = CommentListParams(
        commentPosition = -1,
        orders = emptyList()
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity is checked first; the parent fragment is only asked when the activity
        // does not provide a setup.
        if (context is NavigationProvider) {
            setup = context.provide()
        } else {
            if (parentFragment != null && parentFragment is NavigationProvider) {
                setup = (parentFragment as NavigationProvider).provide()
            }
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Reports the first visible adapter position on every scroll so the presenter can track
        // where the reader is; nothing is reported when the layout manager is not a
        // LinearLayoutManager.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layoutManager = recyclerView.layoutManager
            val linearLayoutManager = if (layoutManager is LinearLayoutManager) layoutManager else null
            if (linearLayoutManager == null) return
            presenter.onScrollRequested(linearLayoutManager.findFirstVisibleItemPosition())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dependencies and params are filled before super.onCreate so that they are ready when
        // providePresenter reads authFacade, profileFacade, commentsLogic, prefsFacade and params.
        activity?.let { activity ->
            getProfileComponent(activity)?.let { it.inject(this) }
        }
        // Reads the same "all_params" key that create writes.
        params = arguments?.getSerializable("all_params") as CommentListParams
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        emptyStateView = view.findViewById(R.id.emptyStateView)
        progressBar = view.findViewById(R.id.progressBar)
        commentButton = view.findViewById(R.id.commentButton)
        setupCommentButton()
        setupPopUpHelper(view)
        setupToolbar(view)
        setupAppBar(view)
        setupSwipeRefresh(view)
        setupRecyclerView(view)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so returning to the screen restarts the
        // presenter's work.
        presenter.restart()
    }

    override fun onDestroyView() {
        // Detaching the layout manager, adapter and scroll listener and dropping the references
        // keeps no views alive while the fragment outlives its view; selectionState is not cleared
        // and carries over to the next view.
        recyclerView?.layoutManager = null
        recyclerView?.adapter = null
        recyclerView?.clearOnScrollListeners()
        recyclerView = null
        adapter = null
        commentsBar = null
        contentView = null
        super.onDestroyView()
    }

    private fun setupAppBar(view: View) {
        val appBar: AppBarLayout = view.findViewById(R.id.appBar)
        appBar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            // zero means the app bar is fully collapsed
            val seekPosition = Math.abs(verticalOffset) - appBarLayout.totalScrollRange
            if (seekPosition == 0) {
                presenter.hideProgress()
            } else {
                presenter.showProgress()
            }
        }
    }

    private fun setupCommentButton() {
        commentButton?.setOnClickListener {
            presenter.refreshComments()
        }
    }

    private fun setupPopUpHelper(view: View) {
        popUpHelper = view.findViewById(R.id.popup_helper)
        popUpHelper?.let {
            // Tablets and wide screens get a 60 dp right margin, other devices 40 dp; the margin
            // is set on the helper's existing layout params object.
            val showRight = requireActivity().isTablet() || requireActivity().isWideScreen()
            val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
            if (showRight) {
                layoutParams.rightMargin = dpToPx(60)
            } else {
                layoutParams.rightMargin = dpToPx(40)
            }
        }
    }

    private fun setupRecyclerView(view: View) {
        recyclerView = view.findViewById<RecyclerView>(R.id.commentsRecyclerView)?.apply {
            // The sticky-headers manager is created with the activity as context.
            this.layoutManager = StickyHeadersLinearLayoutManager<CommentsAdapter>(activity)
        }
        // Declares that the RecyclerView's own size does not depend on the adapter contents.
        recyclerView?.setHasFixedSize(true)
        adapter =
            CommentsAdapter(
                this,
                selectionState,
                prefsFacade.fontSize(),
                requireContext(),
                (requireContext().applicationContext as CoreApp).provideAdsConfig()
            ) {
                // The adapter's callback does not load directly; it posts loadFirstPage through
                // postViewAction.
                postViewAction {
                    presenter.loadFirstPage()
                }
            }
        recyclerView?.adapter = adapter
        recyclerView?.addOnScrollListener(scrollListener)
    }

    private fun setupSwipeRefresh(view: View) {
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        // A pull-to-refresh is routed to presenter.onLoadComplete, the same call the retry buttons
        // and refreshComments use.
        swipeRefreshLayout?.setOnRefreshListener {
            presenter.onLoadComplete()
        }
        swipeRefreshLayout?.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        swipeRefreshLayout?.setProgressBackgroundColorSchemeColor(
            ContextCompat.getColor(requireContext(), R.color.white)
        )
    }

    private fun setupToolbar(view: View) {
        // The host activity must be an AppCompatActivity, since the toolbar becomes its support
        // action bar with the up arrow enabled.
        setHasOptionsMenu(true)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.comment_list_title)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Returns the presenter's comment count as the list id the adapter asks for.
     */
    override fun getTopCommentsListId(): Int {
        return presenter.getCommentCount()
    }

    override fun getActualSort(): SortOrder2 {
        return presenter.getSortDirection()
    }

    override fun updateCommentVote(commentId: Long, voted: Boolean) {
        selectionState.setLiked(commentId, voted)
    }

    override fun showLoading(visible: Boolean) {
        // While loading, the empty-state view with its spinner replaces the list; when loading
        // ends, the list is shown again and the spinner stopped.
        emptyStateView?.setVisible(visible)
        recyclerView?.setVisible(!visible)
        emptyStateView?.showLoading(visible)
    }

    override fun showError(error: Throwable) {
        recyclerView?.visibility = View.GONE
        emptyStateView?.visibility = View.VISIBLE
        // A missing connection gets the network icon and message, any other error the generic
        // comment list error; both offer the same retry that calls presenter.onLoadComplete.
        if (error is NoInternetConnectionException) {
            emptyStateView?.setViewData(R.drawable.connection_icon, R.string.network_error, R.string.load_again,
                object : EmptyStateView.ButtonClickListener {
                    override fun onButtonClicked() {
                        presenter.onLoadComplete()
                    }
                })
        } else {
            emptyStateView?.setViewData(R.drawable.error_icon, R.string.comment_list_error, R.string.load_again,
                object : EmptyStateView.ButtonClickListener {
                    override fun onButtonClicked() {
                        presenter.onLoadComplete()
                    }
                })
        }
    }

    override fun scrollToCommentOffset(y: Int) {
        // The y argument is an adapter position; the item is placed one comment header height
        // below the top, so for example position 5 lands just under a sticky header instead of
        // behind it.
        val topOffset = requireContext().resources.getDimensionPixelSize(R.dimen.comment_header_height)
        (recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(y, topOffset)
    }

    override fun scrollToComment(position: Int) {
        scrollToCommentOffset(position)
    }

    /**
     * Unlike scrollToCommentOffset, no header offset is applied here.
     */
    override fun scrollToPosition(y: Int) {
        (recyclerView?.layoutManager as LinearLayoutManager).scrollToPosition(y)
    }

    private fun trackScreenOpen() {
        // The analytics screen follows params.isProfile: profile lists are logged as Profile,
        // others as CommentsScreen.
        val screen = if (params.isProfile) AnalyticsScreen.Profile else AnalyticsScreen.CommentsScreen
        logEvent(TransitionToDetailsEvent(screen))
    }

    private fun openProfileNavigation() {
        // Opens the news item at params.commentPosition, only when the host activity is a
        // NewsNavigator.
        if (activity is NewsNavigator) {
            (activity as NewsNavigator).openNews(params.newsId, params.commentPosition)
        }
    }

    private fun openCommentsNavigation() {
        // Rebuilds comments screen parameters from the stored params and passes the setup taken in
        // onAttach; nothing happens without a setup or a NewsNavigator host.
        setup?.let {
            if (activity is NewsNavigator) {
                (activity as NewsNavigator).openNewsScreen(
                    it,
                    CommentsScreenParams(
                        params.title,
                        params.positionFromTop,
                        params.orders,
                        params.newsType,
                        params.groupId,
                        params.sortOrder,
                        commentPosition = params.commentPosition,
                        newsId = params.newsId
                    ), true
                )
            }
        }
    }

    private fun deleteComment(id: Long) {
        presenter.deleteComment(id)
    }

    private fun banAuthor(id: Long) {
        presenter.openComments(params.newsId, id)
    }

    private fun showBanDialog(comment: CommentItem) {
        AlertDialog.Builder(requireContext()).run {
            setTitle(comment.user.nick)
            setMessage(resources.getString(R.string.send_ban_description))
            setPositiveButton(R.string.send_ban_ok) { _, _ ->
                deleteComment(comment.user.id)
            }
            setNegativeButton(R.string.cancel_dialog) { dialog, _ ->
                dialog.dismiss()
            }
            create().show()
        }
    }

    private fun showCommentMenu(comment: CommentItem) {
        val dialog = AlertDialog.Builder(requireContext())
        // Item 0 of the comment_menu array goes to banAuthor with the comment id; item 1 opens a
        // ban dialog, choosing by the author's user id; any other index does nothing.
        dialog.setItems(resources.getStringArray(R.array.comment_menu)) { contextDialog, choiceIndex ->
            when (choiceIndex) {
                0 -> {
                    banAuthor(comment.id)
                }
                1 -> {
                    // Authors with an id above zero get the dialog with a confirm button; others
                    // get the guest dialog.
                    if (comment.user.id > 0) {
                        showBanDialog(comment)
                    } else {
                        showGuestBanDialog(comment)
                    }
                }
            }
        }
        dialog.create().show()
    }

    private fun showGuestBanDialog(comment: CommentItem) {
        val dialog = AlertDialog.Builder(requireContext())
        dialog.setTitle(comment.user.nick)
        dialog.setMessage(resources.getString(R.string.guest_ban_description))
        // The guest dialog offers only a cancel button.
        dialog.setNegativeButton(R.string.cancel_dialog) { contextDialog, choiceIndex ->
            contextDialog.dismiss()
        }
        dialog.create().show()
    }

    fun hideProgressDelayed() {
        // The progress bar is hidden only after the 4_000 delay passed to postViewAction, not at
        // once.
        postViewAction(4_000) {
            progressBar?.gone()
        }
    }

    override fun setContentVisible(visible: Boolean) {
        contentView?.setVisible(visible)
    }

    override fun setPopUpVisible(visible: Boolean) {
        if (visible) {
            popUpHelper?.show()
        } else {
            // Hiding removes the helper through removeSelf rather than toggling its visibility.
            popUpHelper?.removeSelf()
        }
    }

    override fun setRefreshing(visible: Boolean) {
        swipeRefreshLayout?.isRefreshing = visible
    }

    override fun setListLoading(visible: Boolean) {
        // The bottom loader in the adapter follows the flag; when loading ends, the top progress
        // bar is also hidden after a delay.
        adapter?.showBottomLoading(visible)
        if (!visible) {
            hideProgressDelayed()
        }
    }

    override fun hideProgress() {
        progressBar?.hide()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.comment_list_menu, menu)
        // The news icon is tinted white only when the fragment has a context and the menu item has
        // an icon.
        val icon = menu.findItem(R.id.news).icon
        val context = context
        if (context != null && icon != null) {
            DrawableUtils.setTint(icon, ContextCompat.getColor(context, android.R.color.white))
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up navigation returns the presenter's handleBack result, so whether the event is
            // consumed is the presenter's decision.
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.news -> {
                handleMenuHome()
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun handleMenuHome(): Boolean {
        // Logs the screen transition first, then navigates by params.isProfile; true is always
        // returned so the menu click counts as handled.
        trackScreenOpen()
        if (params.isProfile) {
            openProfileNavigation()
        } else {
            openCommentsNavigation()
        }
        return true
    }

    override fun showComments(comments: List<Any>) {
        // Clears both the pull-to-refresh spinner and the bottom loader before the new comments
        // are appended.
        swipeRefreshLayout?.isRefreshing = false
        adapter?.showBottomLoading(false)
        adapter?.addItems(comments)
    }

    override fun notifyRangeChanged(start: Int, count: Int) {
        // Removes count items from the adapter starting at start.
        adapter?.removeItemRange(start, count)
    }

    override fun setItems(list: MutableList<Any>) {
        // Replaces the whole adapter list and redraws every row.
        adapter?.setItems(list)
        adapter?.notifyDataSetChanged()
    }

    override fun onUserClicked(userId: Long) {
        presenter.openProfile(userId)
    }

    /**
     * A tap on a comment is passed to presenter.likeComment.
     */
    override fun onCommentClicked(id: Long) {
        presenter.likeComment(id)
    }

    override fun onAnswerClicked(id: Long) {
        presenter.loadCommentsById(id)
    }

    override fun onShowChildrenClicked(id: Long) {
        presenter.selectComment(id)
    }

    override fun onVoteClicked(commentId: Long, isLike: Boolean) {
        presenter.onVote(commentId, isLike)
    }

    override fun scrollToHeader(position: Int) {
        presenter.selectItem(position)
    }

    override fun onForumLinkClicked(url: String) {

    }

    override fun onMenuClicked(commentItem: CommentItem) {
        showCommentMenu(commentItem)
    }

    override fun onSortingChange() {
        // Ascending sort maps to filter 1, any other order to 0.
        presenter.setFilter(if (getActualSort() == SortOrder2.ASCENDING) 1 else 0)
    }

    /** The thread has no top comments block whose list could be picked. */
    override fun onTopCommentsListIdChanged(listId: Int) {
    }

    @ProvidePresenter
    fun providePresenter(): CommentListFragmentPresenter {
        // The boolean argument is true for tablets and wide screens; the SharedPreferences
        // argument is null when the fragment has no context at this point.
        return CommentListFragmentPresenter(
            params.newsId,
            params.authorId,
            params.commentPosition,
            setup,
            authFacade,
            profileFacade,
            commentsLogic,
            prefsFacade,
            requireActivity().isTablet() || requireActivity().isWideScreen(),
            context?.let { PreferenceManager.getDefaultSharedPreferences(it) }
        )
    }

    override fun onBackPressed(): Boolean {
        // Returns whether the presenter consumed the back press.
        return presenter.handleBack()
    }

    override fun refreshComments() {
        presenter.onLoadComplete()
    }

    companion object {
        /**
         * Stores the params under "all_params", which onCreate reads back, so both keys must stay
         * the same; CommentListParams must be Serializable for this.
         */
        fun create(params: CommentListParams): CommentListFragment {
            return CommentListFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("all_params", params)
                }
            }
        }
    }
}
