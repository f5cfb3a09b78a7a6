/*
 * Shows a commentator's profile screen: a toolbar, a header filled from UserProfile, and a tab
 * pager of child fragments inside a swipe-to-refresh layout under a collapsing app bar. The
 * profile id comes from the fragment arguments, and 0 selects the viewer's own profile, which gets
 * the my-profile title, the options menu and visible tabs. The Moxy presenter drives the screen
 * through showUser, showLoading, showError and showCount. Menu clicks, back presses and answer or
 * comment clicks are forwarded to it, some with the region id from preferences. Dependencies are
 * injected in onCreate, and the view binding and tab pager exist only between onViewCreated and
 * onDestroyView.
 */
package ru.fenroria.news.lib.profile.presentation.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.google.android.material.appbar.AppBarLayout
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.ui.widget.EmptyStateView
import ru.fenroria.news.lib.profile.R
import ru.fenroria.news.lib.profile.presentation.presenter.CommentatorProfileFragmentPresenter
import ru.fenroria.news.lib.profile.presentation.ui.fragment.answers.UserAnswersFragment
import ru.fenroria.news.lib.profile.presentation.view.UserProfileFragmentView
import unnamed.AnalyticsBroadcaster
import unnamed.AnswerClickListener
import unnamed.AuthFacade
import unnamed.BackHandler
import unnamed.BackPressListener
import unnamed.BaseViewFragment
import ru.fenroria.news.lib.profile.databinding.FragmentCommentatorProfileBinding as CommentatorProfileBinding
import unnamed.CommentsComponent
import unnamed.CommentsView
import unnamed.DefaultSetup
import unnamed.ProfileComponentProvider as InjectorLocator
import unnamed.Player
import unnamed.ParentListener
import unnamed.PreferencesFacade
import unnamed.ProfileFacade
import unnamed.LinkLoader as ResolveLinkInteractor
import unnamed.UserProfile
import unnamed.ValueProvider2

class CommentatorProfileFragment : BaseViewFragment(),
    BackHandler,
    UserProfileFragmentView,
    BackPressListener,
    ParentListener,
    AnswerClickListener {
    @InjectPresenter
    lateinit var presenter: CommentatorProfileFragmentPresenter
    @set:Inject
    var defaultSetup: DefaultSetup? = null

    @Inject
    lateinit var profileFacade: ProfileFacade

    @Inject
    lateinit var userRepository: Player

    @Inject
    lateinit var authFacade: AuthFacade

    @Inject
    lateinit var preferencesFacade: PreferencesFacade

    @Inject
    lateinit var resolveLinkInteractor: ResolveLinkInteractor

    @Inject
    lateinit var shareHelper: CommentsView

    /**
     * 0 means the viewer's own profile and any other value means another user's profile; it is set
     * in onCreate from the "extra profile_id" argument.
     */
    private var profileId: Long = 0

    private var binding: CommentatorProfileBinding? = null
    /**
     * Throws if called before onViewCreated or after onDestroyView, while binding is null.
     */
    private fun requireBinding() = binding!!

    /**
     * Created in setupTabs and cleared in onDestroyView.
     */
    private var tabsPager: ProfileTabs? = null

    override val layoutRes: Int = R.layout.fragment_commentator_profile

    override fun wach(code: Int) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // onAttach runs before onCreate and may already have set defaultSetup from the host.
        // Injection sets it again through its setter, so the host value is saved here and restored
        // afterwards. The injected value stays only when the host gave none.
        val providedSetup = defaultSetup
        activity?.let {
            InjectorLocator.getComponent(it)?.inject(this)
        }
        providedSetup?.let { defaultSetup = it }
        // Read before super.onCreate, together with injection, so profileId and the injected
        // fields are in place for createPresenter.
        profileId = arguments?.getLong("extra profile_id") ?: 0L
        super.onCreate(savedInstanceState)
    }

    /**
     * Uses profileId, defaultSetup and the injected facades from onCreate, plus the comments
     * facade taken from the CoreApp application's comments component.
     */
    @ProvidePresenter
    fun createPresenter(): CommentatorProfileFragmentPresenter {
        return CommentatorProfileFragmentPresenter(
            profileId,
            defaultSetup,
            profileFacade,
            authFacade,
            resolveLinkInteractor,
            ((context?.applicationContext as CoreApp).provideCommentsComponent() as CommentsComponent).commentsFacade(),
            preferencesFacade
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity takes priority: the parent fragment is asked only when the activity
        // does not implement ValueProvider2.
        when {
            context is ValueProvider2 -> {
                defaultSetup = context.provide()
            }
            parentFragment != null && parentFragment is ValueProvider2 -> {
                defaultSetup = (parentFragment as ValueProvider2).provide()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = CommentatorProfileBinding.bind(view)

        setupToolbar()
        setupTabs()
        setupListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        tabsPager = null
    }

    private fun setupTabs() {
        val binding = requireBinding()

        // Tabs are hidden on another user's profile and stay visible only for the own profile (id
        // 0).
        if (profileId != 0L) {
            binding.tabs.visibility = View.GONE
        }

        // The id is read again from the arguments with the same key and default, so it equals
        // profileId.
        tabsPager = ProfileTabs(
            requireContext(),
            childFragmentManager,
            binding.pager,
            binding.tabs,
            arguments?.getLong("extra profile_id") ?: 0
        )
        tabsPager?.setupTabs()
    }

    private fun setupListeners() {
        requireBinding().apply {
            swipeRefreshLayout.setOnRefreshListener { reloadChildFragments() }
            swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorAccent))

            appBarContent.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
                onAppBarOffsetChanged(this, appBarLayout, offset)
            })
        }
    }

    // Pull-to-refresh is only allowed while the app bar is fully expanded
    private fun onAppBarOffsetChanged(
        binding: CommentatorProfileBinding,
        appBarLayout: AppBarLayout,
        offset: Int
    ) {
        // The enabled flag is left alone while a refresh is running. Otherwise any offset other
        // than 0, for example -40 once the bar starts to collapse, disables the gesture.
        if (!binding.swipeRefreshLayout.isRefreshing) {
            binding.swipeRefreshLayout.isEnabled = offset == 0
        }
    }

    private fun setupToolbar() {
        setHasOptionsMenu(true)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        // An id of 0 gets the own-profile title, and any other id gets the generic profile title.
        toolbar.title = if (profileId == 0L)
            getString(R.string.my_profile)
        else
            getString(R.string.profile_title)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun reloadChildFragments() {
        // Relies on the child order: index 0 is expected to be UserCommentsFragment and index 1
        // UserAnswersFragment. A missing or differently typed child becomes null, and its steps
        // are skipped.
        val fragments = childFragmentManager.fragments
        val profileFragment: UserCommentsFragment? =
            fragments.getOrNull(0) as? UserCommentsFragment
        val answersFragment: UserAnswersFragment? =
            fragments.getOrNull(1) as? UserAnswersFragment
        // The visible answer ids are collected before loadAnswers runs and are then handed to the
        // presenter for removal, after which both lists are refreshed.
        val visibleIds = answersFragment?.getVisibleAnswerIds() ?: emptyList()
        answersFragment?.loadAnswers()
        presenter.removeAnswers(visibleIds)
        profileFragment?.refreshComments()
        answersFragment?.refreshAnswers()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Each branch returns the Boolean its call gives. The logout and edit items exist only
            // in the menu inflated for the own profile.
            android.R.id.home -> onBackPressed()
            R.id.logout -> presenter.checkAuth()
            R.id.edit -> presenter.openProfileRoutes()
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The profile menu is inflated only for the own profile (id 0).
        if (profileId == 0L) inflater.inflate(R.menu.profile_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun showUser(userProfile: UserProfile) {
        // The last argument marks whether this is the own profile.
        ProfileViewBinder(requireBinding()).bind(
            requireContext(),
            userProfile,
            profileId == 0L
        )
        // After binding, the presenter is given the comments facade from CoreApp so it can
        // subscribe to comment updates.
        presenter.subscribeToCommentUpdates(
            ((context?.applicationContext as CoreApp).provideCommentsComponent() as CommentsComponent).commentsFacade()
        )
    }

    override fun onBackPressed(): Boolean = presenter.onBackPressed()

    override fun showError(error: Throwable) {
        requireBinding().apply {
            // The empty-state view becomes an error panel whose retry button calls
            // presenter.reload, and the error is also reported to AnalyticsBroadcaster.
            swipeRefreshLayout.setRefreshing(false)
            emptyStateView.visibility = View.VISIBLE
            emptyStateView.setViewData(
                R.drawable.error_icon,
                R.string.profile_loading_error,
                R.string.load_again,
                object : EmptyStateView.ButtonClickListener {
                    override fun onButtonClicked() {
                        presenter.reload()
                    }
                }
            )
        }
        AnalyticsBroadcaster.reportError(error, "Profile error", "failed showing a profile")
    }

    override fun showLoading(loading: Boolean) {
        requireBinding().apply {
            // The empty-state view doubles as the loading indicator. The swipe spinner is always
            // stopped here, so only the empty-state view shows progress.
            emptyStateView.visibility = if (loading) View.VISIBLE else View.GONE
            emptyStateView.showLoading(loading)
            swipeRefreshLayout.setRefreshing(false)
        }
    }

    companion object Factory {
        /**
         * Stores the id under the same key that onCreate and setupTabs read; pass 0 for the own
         * profile.
         */
        fun create(profileId: Long) = CommentatorProfileFragment().apply {
            arguments = bundleOf(Pair("extra profile_id", profileId))
        }

    }

    override fun onAnswerClicked(
        commentId: Long,
        commentText: String?
    ) {
        // Clicks without comment text are ignored.
        if (commentText == null) {
            return
        }
        presenter.openCommentUrl(commentId, commentText)
    }


    override fun onAnswersButtonClicked(newsId: Long, newsTitle: String?) {
        // Without a title nothing is opened. Otherwise the current region id from preferences is
        // sent along with the news link.
        if (newsTitle == null) {
            return
        }
        presenter.openNewsLink(newsId, newsTitle, preferencesFacade.regionId())
    }

    override fun onVoteClicked(commentId: Long, newsId: Long, fullComment: Boolean) {

    }

    override fun openComments(newsId: Long, commentId: Long, newsUrl: String, fullComment: Int) {
        presenter.openAnswerLink(commentId, newsId, newsUrl, preferencesFacade.regionId())
    }

    override fun showCount(commentCount: Int) {
        // Does nothing while there is no view, since tabsPager is null then.
        tabsPager?.setCommentsCount(commentCount)
    }
}
