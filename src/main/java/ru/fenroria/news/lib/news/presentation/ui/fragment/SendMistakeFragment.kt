/*
 * Screen for reporting a mistake in an article. newInstance packs the article and the selection
 * into arguments, which createPresenter reads back under the same keys, turning missing strings
 * into empty ones. Field injection in onCreate fills the router and the interactor before Moxy
 * builds the presenter. onViewCreated wires the toolbar, progress bar and form to presenter calls
 * and asks for the preview. The presenter then drives the view through the show methods, and every
 * back press, from the system or the toolbar's up arrow, goes to presenter.onBack.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.fenroria.news.lib.core.ui.BaseFragment
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.presenter.SendMistakeFragmentPresenter
import ru.fenroria.news.lib.news.presentation.view.SendMistakeFragmentView
import unnamed.BackHandler
import unnamed.BackPressListener
import unnamed.ComponentHolder3
import unnamed.DefaultSetup
import unnamed.MistakeData
import unnamed.MistakeReportViewHolder
import unnamed.SendMistakeInteractor
import unnamed.SendMistakeParams
import unnamed.setVisible

/**
 * Reports a mistake in an article: the selected text with its neighbours, the kind of mistake and
 * the reader's comment go to the editors.
 */
class SendMistakeFragment : BaseFragment(), SendMistakeFragmentView, BackHandler, BackPressListener {

    @Inject
    lateinit var router: DefaultSetup

    @Inject
    lateinit var sendMistakeInteractor: SendMistakeInteractor

    @InjectPresenter
    lateinit var presenter: SendMistakeFragmentPresenter

    /**
     * Held only between onViewCreated and onDestroyView; the view callbacks use ?. so a call made
     * with no view does nothing.
     */
    private var form: MistakeReportViewHolder? = null
    private var progressBar: ProgressBar? = null

    @ProvidePresenter
    fun createPresenter(): SendMistakeFragmentPresenter {
        val args = requireArguments()
        // The keys must match newInstance exactly; a missing long or int reads as 0.
        return SendMistakeFragmentPresenter(args.getLong("id"), args.getInt("index"), args.getString("text") ?: "",
            args.getString("prev") ?: "", args.getString("next") ?: "", args.getString("url") ?: "",
            args.getString("title") ?: "", router, sendMistakeInteractor)
    }

    override fun getLayoutRes(): Int = R.layout.fragment_send_mistake

    /**
     * The graph fills the fields before super.onCreate, where Moxy asks for the presenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        activity?.let { ComponentHolder3.component(it).injectSendMistake(this) }
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needed for onOptionsItemSelected to receive the toolbar's up arrow.
        setHasOptionsMenu(true)
        (activity as? AppCompatActivity)?.let {
            // The layout's own toolbar becomes the activity's action bar, with the up arrow shown.
            it.setSupportActionBar(view.findViewById<Toolbar>(R.id.toolbar))
            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        progressBar = view.findViewById(R.id.progressBar)
        // The form passes the chosen type and the comment straight to the presenter through method
        // references; the root view must be a ViewGroup.
        form = MistakeReportViewHolder(view as ViewGroup, presenter::setMistakeType, presenter::setComment)
        view.findViewById<Button>(R.id.sendButton).setOnClickListener { presenter.sendMistake() }
        // Runs on every view creation, so a recreated view asks for the preview again.
        presenter.openPreview()
    }

    override fun onDestroyView() {
        // Cleared so the fragment keeps no references to destroyed views.
        form = null
        progressBar = null
        super.onDestroyView()
    }

    /**
     * The up arrow behaves exactly like the system back button.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) onBackPressed() else super.onOptionsItemSelected(item)

    /**
     * The presenter's answer decides whether the press counts as handled.
     */
    override fun onBackPressed(): Boolean = presenter.onBack()

    override fun showProgress(show: Boolean) {
        progressBar?.setVisible(show)
    }

    override fun showPreview(mistake: MistakeData) {
        form?.bindMistake(mistake)
    }

    /**
     * Shows the form's empty-description error on the comment field.
     */
    override fun showCommentRequired() {
        form?.showEmptyDescriptionError()
    }

    override fun showSuccess() {
        Toast.makeText(requireContext(), R.string.mistake_sent, Toast.LENGTH_SHORT).show()
    }

    /**
     * The error itself is not shown; every failure gives the same message.
     */
    override fun showError(error: Throwable) {
        Toast.makeText(requireContext(), R.string.mistake_not_sent, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Values from params are stored as given; any null string comes back as empty in
         * createPresenter.
         */
        fun newInstance(params: SendMistakeParams): SendMistakeFragment = SendMistakeFragment().apply {
            arguments = Bundle().apply {
                putLong("id", params.id)
                putInt("index", params.index)
                putString("url", params.url)
                putString("title", params.title)
                putString("text", params.text)
                putString("prev", params.prev)
                putString("next", params.next)
            }
        }
    }
}
