/*
 * Hosts the screen for answering a comment of a record, or for writing a new comment when the
 * comment id is 0. Dependencies are injected from the comments component, and createPresenter
 * hands them to the presenter together with the ids from the arguments and the router found in
 * onAttach. User actions flow from CommentAnswerView and the send button to the presenter. The
 * presenter answers through the AnswerCommentFragmentView calls, which fill the views looked up in
 * onViewCreated. Back and Up both end in presenter.saveDraft.
 */
package ru.fenroria.news.lib.comments.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.fenroria.news.lib.comments.R
import ru.fenroria.news.lib.comments.presentation.presenter.AnswerCommentFragmentPresenter
import ru.fenroria.news.lib.comments.presentation.view.AnswerCommentFragmentView
import ru.fenroria.news.lib.core.ui.BaseFragment as BaseViewFragment
import unnamed.AnswerInteractor
import unnamed.AuthFacade
import unnamed.BackHandler
import unnamed.CommentAnswer2
import unnamed.CommentAnswerView
import unnamed.CommentsLoader
import unnamed.DefaultSetup
import unnamed.ProfileFacade
import unnamed.SendAnswerInteractor
import unnamed.ValueProvider2
import unnamed.commentsComponent
import unnamed.setVisible

/**
 * The answer to a comment of a record (or a new comment of the record, comment id 0): the comment
 * answered, the author or a name to post under, the text, and the send button. The draft is kept
 * while the screen is left with the Up button.
 */
class AnswerCommentFragment : BaseViewFragment(), AnswerCommentFragmentView, BackHandler {

    /**
     * Passed to the presenter only; the fragment never calls this itself.
     */
    @Inject
    lateinit var getCommentAnswerInteractor: CommentsLoader

    @Inject
    lateinit var saveCommentAnswerInteractor: AnswerInteractor

    @Inject
    lateinit var sendCommentAnswerInteractor: SendAnswerInteractor

    @Inject
    lateinit var authFacade: AuthFacade

    @Inject
    lateinit var profileFacade: ProfileFacade

    @InjectPresenter
    lateinit var presenter: AnswerCommentFragmentPresenter

    /**
     * Set in onAttach from whichever host provides it and passed as is to the presenter; it stays
     * null when neither host provides one.
     */
    private var router: DefaultSetup? = null
    private var answerView: CommentAnswerView? = null
    private var answerField: TextView? = null
    private var sendButton: Button? = null
    private var progressBar: ProgressBar? = null
    private var errorText: TextView? = null

    override fun getLayoutRes(): Int = R.layout.fragment_answer_comment

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity wins when both provide a router; if neither does, the value already held is
        // kept.
        router = when {
            context is ValueProvider2 -> context.provide()
            parentFragment is ValueProvider2 -> (parentFragment as ValueProvider2).provide()
            else -> router
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate because createPresenter reads the injected fields,
        // which must be set before any presenter is made.
        activity?.commentsComponent?.openAnswerComment(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        // A comment id of 0 means a new comment and gets the new-comment title; any other id is an
        // answer.
        toolbar.title = getString(if (requireArguments().getLong(EXTRA_COMMENT_ID) == 0L) R.string.new_comment else R.string.comment_answer)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

        answerField = view.findViewById(R.id.field_commentAnswerText)
        sendButton = view.findViewById(R.id.sendButton)
        progressBar = view.findViewById(R.id.progressBar)
        errorText = view.findViewById(R.id.errorText)
        // Each callback forwards one action of the answer view (name, anonymity toggle, text,
        // message, sign-in) straight to the presenter.
        answerView = CommentAnswerView(
            view,
            { name -> presenter.setName(name) },
            { presenter.toggleAnonymous() },
            { text -> presenter.updateText(text) },
            { presenter.showMessage() },
            { presenter.requireAuth() }
        )
        // The presenter decides whether the draft is sent or refused; the button itself does no
        // check.
        sendButton?.setOnClickListener { presenter.submitAnswer() }
    }

    /** The draft is loaded again on each return, so a sign-in made meanwhile gives its author. */
    override fun onResume() {
        super.onResume()
        presenter.refresh()
    }

    override fun onDestroyView() {
        // Dropped before the base tears down the view, so later presenter calls to showDraft or
        // the field errors reach no stale answer view.
        answerView = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up is handled like back, so the draft is saved the same way, and the result of
            // saving is returned as whether the item was handled.
            android.R.id.home -> onBackPressed()
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Returns exactly what presenter.saveDraft returns.
     */
    override fun onBackPressed(): Boolean = presenter.saveDraft()

    override fun showNameError() {
        answerView?.showUsernameError()
    }

    override fun showTextError() {
        answerView?.showAnswerLimitError()
    }

    override fun showDraft(answer: CommentAnswer2) {
        // A newly bound draft hides any send error left from an earlier attempt.
        errorText?.setVisible(false)
        answerView?.bind(answer)
    }

    override fun setLoading(loading: Boolean) {
        // The button stays disabled while sending, so a second tap cannot start a second send.
        sendButton?.isEnabled = !loading
        progressBar?.setVisible(loading)
    }

    override fun clearInput() {
        answerField?.text = ""
    }

    override fun showError(error: Throwable) {
        // Falls back to a fixed message when the throwable carries no localized message.
        errorText?.text = error.localizedMessage ?: getString(R.string.comment_send_failed)
        errorText?.setVisible(true)
    }

    @ProvidePresenter
    fun createPresenter(): AnswerCommentFragmentPresenter {
        // Moxy calls this when it needs a new presenter. Bundle.getLong returns 0 for a missing
        // key, so absent arguments give the new-comment case.
        return AnswerCommentFragmentPresenter(
            requireArguments().getLong(EXTRA_COMMENT_ID),
            requireArguments().getLong(EXTRA_RECORD_ID),
            router,
            getCommentAnswerInteractor,
            saveCommentAnswerInteractor,
            sendCommentAnswerInteractor,
            authFacade,
            profileFacade
        )
    }

    /**
     * For example, newInstance(0, 42) opens with the new-comment title and a presenter built for
     * comment 0 of record 42.
     */
    companion object {
        private const val EXTRA_COMMENT_ID = "extra_comment_id"
        private const val EXTRA_RECORD_ID = "extra_record_id"

        /** The answer to comment [commentId] of record [recordId]; comment 0 is a new comment. */
        fun newInstance(commentId: Long, recordId: Long): AnswerCommentFragment =
            AnswerCommentFragment().apply {
                arguments = Bundle().apply {
                    putLong(EXTRA_COMMENT_ID, commentId)
                    putLong(EXTRA_RECORD_ID, recordId)
                }
            }
    }
}
