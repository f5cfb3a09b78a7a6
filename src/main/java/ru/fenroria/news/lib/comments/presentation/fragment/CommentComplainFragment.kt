/*
 * Shows a form for complaining about a comment: the user picks a reason in a spinner, types a text
 * and taps send, and each of these actions is passed on to the presenter, which calls back into
 * the show* methods to render reasons, validation errors, loading and success. The router comes
 * from onAttach and the injected fields are filled in onCreate. Both happen before createPresenter
 * builds the presenter from them and from the comment and record ids stored by newInstance. The
 * send button is disabled on tap and turned back on only by the error callbacks.
 */
package ru.fenroria.news.lib.comments.presentation.fragment

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import javax.inject.Inject
import ru.fenroria.news.lib.comments.R
import ru.fenroria.news.lib.comments.presentation.presenter.CommentComplainFragmentPresenter
import ru.fenroria.news.lib.comments.presentation.view.CommentComplainFragmentView
import unnamed.BackHandler
import unnamed.BackPressListener
import ru.fenroria.news.lib.core.ui.BaseFragment as BaseViewFragment
import unnamed.Comment
import unnamed.CommentsInteractor as CommentComplainReasonsInteractor
import ru.terrakok.cicerone.Router
import unnamed.AuthFacade
import unnamed.NavigationProvider
import unnamed.PreferencesFacade
import unnamed.commentsComponent
import unnamed.setVisible

class CommentComplainFragment : BaseViewFragment(), BackHandler, CommentComplainFragmentView, BackPressListener {

    @Inject
    lateinit var commentComplainReasonsInteractor: CommentComplainReasonsInteractor

    @Inject
    lateinit var authFacade: AuthFacade
    @Inject
    lateinit var preferencesFacade: PreferencesFacade

    private var reasonsSpinner: Spinner? = null
    private var spinnerErrorView: TextView? = null
    private var complainTextField: TextInputEditText? = null
    private var complainTextLayout: TextInputLayout? = null
    private var sendButton: MaterialButton? = null
    private var rulesButton: MaterialButton? = null
    private var errorText: TextView? = null
    private var progressBar: ProgressBar? = null

    /**
     * Returned by getLayoutRes, which the base fragment uses to inflate the view.
     */
    private val layoutId: Int = R.layout.fragment_comment_complain

    @InjectPresenter
    lateinit var presenter: CommentComplainFragmentPresenter

    companion object {
        /**
         * The two keys must match the ones createPresenter reads back. If a key is absent, getLong
         * yields 0, so the presenter would get id 0 rather than fail.
         */
        fun newInstance(commentId: Long, recordId: Long): CommentComplainFragment {
            val args = Bundle()
            args.putLong("extra_comment_id", commentId)
            args.putLong("extra_record_id", recordId)
            return CommentComplainFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Stays null unless the activity or parent fragment provides a router. onAttach runs before
     * onCreate, so the value is final by the time createPresenter passes it on.
     */
    private var navigator: Router? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The activity is checked first and then the parent fragment. If neither is a
        // NavigationProvider, the earlier value is kept, which is null on a first attach.
        navigator = when {
            context is NavigationProvider -> context.provideRouter()
            parentFragment != null && parentFragment is NavigationProvider -> (parentFragment as NavigationProvider).provideRouter()
            else -> navigator
        }
    }

    override fun getLayoutRes(): Int {
        return layoutId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This call runs before super.onCreate, so whatever it sets up is in place before the base
        // class's onCreate continues the lifecycle.
        this.activity?.let {
            it.commentsComponent.openCommentComplain(this)
        }

        super.onCreate(savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow takes the same path as the back key, and the presenter's
            // answer is returned as the handled flag.
            android.R.id.home -> onBackPressed()
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setupToolbar(view: View) {
        // Without this, the fragment does not receive onOptionsItemSelected for the home button.
        // The casts below throw if the host activity is not an AppCompatActivity.
        setHasOptionsMenu(true)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.send_complain)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reasonsSpinner = view.findViewById(R.id.spinnerReasons)
        spinnerErrorView = view.findViewById(R.id.spinnerErrorView)
        complainTextField = view.findViewById(R.id.fieldTextComplain)
        complainTextLayout = view.findViewById(R.id.textComplain)
        sendButton = view.findViewById(R.id.sendComplainButton)
        rulesButton = view.findViewById(R.id.commentRules)
        errorText = view.findViewById(R.id.errorText)
        progressBar = view.findViewById(R.id.progressBar)


        setupToolbar(view)

        reasonsSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // The position is the raw adapter index, and that is the same index into the reasons
            // list given to showReasons, because the adapter is built from that list in order. For
            // example, choosing the third row sends 2.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The first entry is a placeholder, not a real reason
                if (position != 0) {
                    presenter.onReasonSelected(position)
                    spinnerErrorView?.setVisible(false)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                spinnerErrorView?.setVisible(false)

            }
        }

        // The button is disabled before the presenter is called, so further taps do nothing. Only
        // showEmptyFieldError, showSpinnerError, showError and showErrorText turn it back on;
        // showLoading and showSuccessDialog leave it off.
        sendButton!!.setOnClickListener {
            sendButton!!.isEnabled = false
            presenter.onSendClicked()
        }

        rulesButton?.setOnClickListener {
            presenter.onRulesClicked()
        }

        complainTextField!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The field error is cleared only once the text has at least 3 characters, so "ab"
                // keeps it and "abc" removes it. Every change, short or not, is still forwarded to
                // the presenter.
                if (s!!.length > 2) complainTextLayout?.error = null
                presenter.onComplainTextChanged(s.toString())
            }
        })
    }

    override fun showReasons(reasons: List<Comment>) {
        // The adapter holds only the names, so the spinner's row order is the list order. The !!
        // throws if this is called before onViewCreated.
        val adapter: ArrayAdapter<Any?> = ArrayAdapter<Any?>(
            requireActivity(),
            android.R.layout.simple_spinner_item,
            reasons.map(Comment::name)
        )

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        reasonsSpinner!!.adapter = adapter
    }

    override fun showEmptyFieldError() {
        sendButton!!.isEnabled = true
        // This puts the empty-field message on the layout. The text watcher clears it once the
        // text has 3 or more characters.
        complainTextLayout!!.error = resources.getString(R.string.empty_field)
    }

    override fun showSpinnerError(visible: Boolean) {
        sendButton!!.isEnabled = true
        spinnerErrorView?.setVisible(visible)
    }

    override fun showError(error: Throwable) {
        sendButton!!.isEnabled = true
        errorText?.text = error.localizedMessage
        errorText?.setVisible(true)
    }

    override fun showErrorText(error: String) {
        sendButton!!.isEnabled = true
        errorText?.text = error
        errorText?.setVisible(true)
    }

    override fun showLoading(show: Boolean) {
        // The error text is hidden on both start and stop of loading, so an old error never stays
        // visible next to a new result.
        errorText?.setVisible(false)
        progressBar?.setVisible(show)
    }

    override fun onBackPressed(): Boolean {
        return presenter.onBackPressed()
    }

    override fun showSuccessDialog() {
        AlertDialog.Builder(requireContext()).apply {
            val message = resources.getString(R.string.send_complain_success)
            setMessage(message)
            // Tapping OK goes through onBackPressed, so the presenter decides how to leave the
            // screen, just as it does for the back key.
            setPositiveButton(resources.getString(R.string.ok)) { _: DialogInterface?, whichButton: Int ->
                onBackPressed()
            }
            val dialog = create()
            dialog.show()
        }
    }

    @ProvidePresenter
    fun createPresenter(): CommentComplainFragmentPresenter {

        // The ?: fallback applies only when there are no arguments at all. regionId is read once,
        // when the presenter is built.
        val commentId = arguments?.getLong("extra_comment_id") ?: 0L
        val recordId = arguments?.getLong("extra_record_id") ?: 0L
        return CommentComplainFragmentPresenter(
            commentId,
            recordId,
            navigator,
            preferencesFacade.regionId(),
            authFacade,
            commentComplainReasonsInteractor
        )
    }

}
