/*
 * Shows a user's answers in a vertical RecyclerView and works as the Moxy view for
 * UserAnswersPresenter. The presenter pushes rows and loading state through showAnswers and
 * showLoading. Click callbacks go to the parent fragment, and vote taps go back to the presenter.
 * On every scroll and on global layouts (at most once per 100 ms), the fragment sends the IDs of
 * on-screen answers to presenter.deleteAnswers. The binding lives from onViewCreated to
 * onDestroyView, and the listeners check it and isResumed before acting.
 */
package ru.fenroria.news.lib.profile.presentation.ui.fragment.answers

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.fenroria.news.lib.comments.data.response.AnswersObject
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.profile.R
import unnamed.AuthFacade
import unnamed.BaseViewFragment
import unnamed.CommentsComponent
import unnamed.CommentsView
import unnamed.ProfileComponentProvider as ComponentLocator
import unnamed.DefaultSetup
import ru.fenroria.news.lib.profile.databinding.FragmentTabCommentProfileBinding
import unnamed.DefaultSetup as Navigator
import unnamed.Player
import unnamed.AnswerClickListener as PlayerCallback
import unnamed.PreferencesFacade
import unnamed.ProfileFacade
import ru.fenroria.news.lib.profile.presentation.ui.adapter.CommentAnswersAdapter as WeatherItemsAdapter

class UserAnswersFragment : BaseViewFragment(), UserAnswersView, PlayerCallback {

    override val layoutRes: Int = R.layout.fragment_tab_comment_profile

    @InjectPresenter
    lateinit var presenter: UserAnswersPresenter

    private lateinit var answersAdapter: WeatherItemsAdapter
    /**
     * Set in onAttach only when the parent fragment implements the callback; otherwise it stays
     * null and forwarded clicks are dropped.
     */
    private var parentCallbacks: PlayerCallback? = null
    private var binding: FragmentTabCommentProfileBinding? = null

    /**
     * Throws if the view is gone, so it is used only during setup or after a null check.
     */
    private fun getBinding(): FragmentTabCommentProfileBinding = binding!!

    @Inject
    lateinit var authFacade: AuthFacade

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var preferencesFacade: PreferencesFacade

    @Inject
    lateinit var resourceProvider: Player

    @Inject
    lateinit var settingsFacade: PreferencesFacade

    @Inject
    lateinit var commentsLogic: CommentsView

    @Inject
    lateinit var profileTracker: ProfileFacade

    /**
     * Setter-injected and nullable; it is handed to the presenter as is.
     */
    @set:Inject
    var userRouter: DefaultSetup? = null

    fun loadAnswers() {
        presenter.clearRemovedIds()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        parentCallbacks = parentFragment as? PlayerCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, and createPresenter reads these fields. If there
        // is no activity or no component, the lateinit fields stay unset and later access throws.
        activity?.let { activity ->
            ComponentLocator.getComponent(activity)?.inject(this)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the binding lets the listeners and getVisibleAnswerIds see that the view is
        // gone.
        binding = null
    }

    override fun showAnswers(items: List<Any>) {
        // answersAdapter is lateinit, so setupRecyclerView must already have run.
        answersAdapter.setItems(items)
    }

    override fun onResume() {
        super.onResume()
        presenter.applyPendingExpand()
        // Posting defers the layout request until after the current frame, and the binding is read
        // again inside because the view may be destroyed by then.
        binding?.listComment?.post { relayoutRecycler(this) }
    }

    private fun relayoutRecycler(userAnswersFragment: UserAnswersFragment) {
        userAnswersFragment.binding?.listComment?.let {
            it.requestLayout()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentTabCommentProfileBinding.bind(view)
        presenter.loadAnswers()
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        // The first lambda is empty; item callbacks reach this fragment through the listener
        // argument.
        answersAdapter = WeatherItemsAdapter({
        }, this)
        getBinding().listComment.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = answersAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (isResumed) presenter.deleteAnswers(getVisibleAnswerIds())
                }
            })
            // Shared by every call of the layout listener. It starts at setup time, so layouts in
            // the first 100 ms are skipped too.
            var prevCheckTruncationTime = System.nanoTime()
            this.viewTreeObserver.addOnGlobalLayoutListener {
                if (binding != null && isResumed) {
                    val now = System.nanoTime()
                    //do not spam calls
                    if (now - prevCheckTruncationTime < TimeUnit.MILLISECONDS.toNanos(100L)) return@addOnGlobalLayoutListener
                    // With the baseline at 0 ms, layouts at 40 and 120 ms: 40 is dropped and 120
                    // reports and becomes the new baseline.
                    prevCheckTruncationTime = now
                    presenter.deleteAnswers(getVisibleAnswerIds())
                }
            }
        }
    }

    /**
     * Returns an empty list if there is no binding, no adapter, no LinearLayoutManager or no
     * visible position; otherwise it returns the positive IDs of answer rows on screen.
     */
    fun getVisibleAnswerIds(): List<Long> {
        if (binding == null) return emptyList()
        if (!this::answersAdapter.isInitialized) return emptyList()
        val layoutManager = getBinding().listComment.layoutManager as? LinearLayoutManager ?: return emptyList()
        val fvi = layoutManager.findFirstVisibleItemPosition()
        val lvi = layoutManager.findLastVisibleItemPosition()
        if (fvi == RecyclerView.NO_POSITION || lvi == RecyclerView.NO_POSITION) return emptyList()
        // A row counts only if its top edge lies between 1 px and the screen height minus this
        // margin.
        val headerHeight = 180
        val maxVisibleHeight = Resources.getSystem().displayMetrics.heightPixels - headerHeight
        // Position 0 is never included. A position without a view keeps an empty Rect with top 0
        // and is filtered out.
        val itemsRect = (fvi..lvi).filter { it > 0 }.map {
            val vh = layoutManager.findViewByPosition(it)
            val rect = Rect()
            vh?.getGlobalVisibleRect(rect)
            it to rect
        }.filter { (_, rect) -> rect.top >= 1 && rect.top < maxVisibleHeight }
        if (itemsRect.isEmpty()) return emptyList()
        val firstVisiblePos = itemsRect.first().first
        // The +1 is needed because subList's end is exclusive: kept positions 2 to 5 give
        // subList(2, 6). Rows between them that were filtered out are still included, non-answer
        // items are dropped, and null IDs become 0 and are removed.
        val lastVisiblePos = itemsRect.last().first + 1
        return answersAdapter.items.subList(firstVisiblePos, lastVisiblePos).filterIsInstance<AnswersObject>().map { it.id ?: 0 }
            .filter { it > 0 }
    }

    override fun showLoading(isShow: Boolean) {
        answersAdapter.showBottomLoading(isShow)
    }

    @ProvidePresenter
    fun createPresenter(): UserAnswersPresenter {
        // Throws if there is no activity or if the application is not a CoreApp.
        return UserAnswersPresenter(userRouter, authFacade, ((activity?.applicationContext as CoreApp).provideCommentsComponent() as CommentsComponent).commentsFacade(), preferencesFacade, commentsLogic)
    }

    /**
     * Does nothing when no parent callback is attached.
     */
    override fun onAnswerClicked(code: Long, event: String?) {
        parentCallbacks?.onAnswerClicked(code, event)
    }

    override fun wach(code: Int) {
    }

    override fun updateAnswer(answerId: Long, plusVotes: Boolean) {
        // Takes the first answer whose parentId or id equals answerId. If nothing matches, -1
        // makes getOrNull return null and the method exits.
        val position = answersAdapter.items.indexOfFirst { it is AnswersObject && ((it.parentId != null && it.parentId == answerId) || (it.id != null && it.id == answerId)) }
        val item = answersAdapter.items.getOrNull(position) as? AnswersObject ?: return
        // A null count counts as 0, so votesPlus null becomes 1. The copy replaces the item, and
        // only that row is redrawn.
        val original = if (plusVotes) item.copy(votesPlus = (item.votesPlus ?: 0) + 1) else item.copy(votesMinus = (item.votesMinus ?: 0) - 1)
        answersAdapter.items[position] = original
        answersAdapter.notifyItemChanged(position)
    }

    override fun onVoteClicked(newsId: Long, commentId: Long, isPositiveVote: Boolean) {
        presenter.rateComment(newsId, commentId, isPositiveVote)
    }

    override fun onAnswersButtonClicked(code: Long, event: String?) {
        parentCallbacks?.onAnswersButtonClicked(code, event)
    }

    fun refreshAnswers() {
        // Only delegates to presenter.removeAnswers.
        presenter.removeAnswers()
    }
}
