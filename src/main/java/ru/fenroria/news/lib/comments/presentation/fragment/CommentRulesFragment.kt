/*
 * Shows the comment rules screen: a toolbar with an up arrow, and a text view that displays rules
 * as HTML when the presenter delivers them, with a progress bar and an error view. Router lookup
 * in onAttach, the component call before super.onCreate and presenter creation from the router and
 * injected loader follow the same order as the complaint screen. Back and up presses both defer to
 * the presenter.
 */
package ru.fenroria.news.lib.comments.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import javax.inject.Inject
import ru.fenroria.news.lib.comments.R
import ru.fenroria.news.lib.comments.presentation.presenter.CommentRulesFragmentPresenter
import ru.fenroria.news.lib.comments.presentation.view.CommentRulesFragmentView
import ru.fenroria.news.lib.core.utils.setHtmlText
import unnamed.BackHandler
import unnamed.BackPressListener
import ru.fenroria.news.lib.core.ui.BaseFragment as BaseViewFragment
import unnamed.CommentsLoader2
import ru.terrakok.cicerone.Router
import unnamed.NavigationProvider
import unnamed.commentsComponent
import unnamed.setVisible

class CommentRulesFragment : BaseViewFragment(), BackHandler, CommentRulesFragmentView, BackPressListener {

    /**
     * This is read in createPresenter, so it must be injected before the presenter is created, or
     * the lateinit access throws.
     */
    @Inject
    lateinit var getCommentRulesInteractor: CommentsLoader2

    private var rulesText: TextView? = null
    private var errorText: TextView? = null
    private var progressBar: ProgressBar? = null

    private val layoutId: Int = R.layout.fragment_comment_rules

    @InjectPresenter
    lateinit var presenter: CommentRulesFragmentPresenter

    companion object {
        fun newInstance(): CommentRulesFragment {
            return CommentRulesFragment()
        }
    }

    private var navigator: Router? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The activity is checked before the parent fragment. If neither provides a router, the
        // field keeps its earlier value, which may be null and is passed to the presenter as is.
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
        this.activity?.let {
            it.commentsComponent.openCommentRules(this)
        }

        super.onCreate(savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> onBackPressed()
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setupToolbar(view: View) {
        // This lets the up arrow reach onOptionsItemSelected. The casts below throw unless the
        // host is an AppCompatActivity.
        setHasOptionsMenu(true)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.comment_rules)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rulesText = view.findViewById(R.id.rulesText)
        errorText = view.findViewById(R.id.errorText)
        progressBar = view.findViewById(R.id.progressBar)


        setupToolbar(view)

    }

    override fun showRules(rules: String) {
        // The view is made visible before the HTML string is set. If the view was never found,
        // both steps are skipped.
        rulesText?.setVisible(true)
        rulesText?.let { setHtmlText(it, rules, null) }
    }

    override fun showError(error: Throwable) {
        // Only the error view's visibility changes. Its text is not set from the throwable, so
        // whatever the layout holds is shown.
        errorText?.setVisible(true)
    }

    override fun showLoading(show: Boolean) {
        progressBar?.setVisible(show)
    }

    override fun onBackPressed(): Boolean {
        return presenter.onBackPressed()
    }

    @ProvidePresenter
    fun createPresenter(): CommentRulesFragmentPresenter {
        // The navigator may still be null here if no NavigationProvider was found at attach time.
        return CommentRulesFragmentPresenter(
            navigator,
            getCommentRulesInteractor
        )
    }

}
