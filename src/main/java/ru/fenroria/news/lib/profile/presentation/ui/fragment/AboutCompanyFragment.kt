/*
 * Shows the company's links as a vertical list of text rows, and a click on a row hands that row's
 * link and title to the presenter. Dependencies are injected in onCreate, and providePresenter
 * uses them to build the presenter. Views are looked up in onViewCreated, and the loading, error
 * and data states switch visibility between the empty-state view and the list. The system back key
 * and the toolbar's up arrow both go to presenter.handleBack.
 */
package ru.fenroria.news.lib.profile.presentation.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.fenroria.news.lib.core.ui.widget.EmptyStateView
import ru.fenroria.news.lib.profile.R
import ru.fenroria.news.lib.profile.presentation.presenter.AboutCompanyFragmentPresenter
import ru.fenroria.news.lib.profile.presentation.view.AboutCompanyFragmentView
import unnamed.BackHandler
import unnamed.BackPressListener
import unnamed.BaseViewFragment
import unnamed.CompanyData
import unnamed.CompanyInteractor
import unnamed.DefaultSetup
import unnamed.LinkUtils
import unnamed.ProfileComponentProvider

/**
 * Fragment use to render a list of company details
 */
class AboutCompanyFragment: BaseViewFragment(), BackHandler, AboutCompanyFragmentView, BackPressListener {

    companion object {
        fun newInstance(): AboutCompanyFragment = AboutCompanyFragment()
    }

    override val layoutRes: Int = R.layout.fragment_about_company
    @Inject
    lateinit var router: DefaultSetup
    @InjectPresenter
    lateinit var presenter: AboutCompanyFragmentPresenter
    private var emptyState: EmptyStateView? = null
    private var companyList: LinearLayout? = null
    @Inject
    lateinit var getCompanyDataInteractor: CompanyInteractor


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the fields are set before the base class's
        // creation steps. If the activity or component is null, router and
        // getCompanyDataInteractor stay unset, and reading them in providePresenter throws.
        activity?.let {
           ProfileComponentProvider.getComponent(it)?.inject(this)
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * The toolbar's up arrow arrives as android.R.id.home and is handled exactly like a system
     * back press.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when ((item.itemId)) {
        android.R.id.home -> onBackPressed()
        else              -> super.onOptionsItemSelected(item)
    }

    private fun setupToolbar(view: View) {
        // This call is needed for onOptionsItemSelected to receive the up arrow.
        setHasOptionsMenu(true)
        val toolbar = view.findViewById(R.id.toolbar) as Toolbar
        toolbar.title = getString(R.string.about_company)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)

        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

    }

    @ProvidePresenter
    fun providePresenter(): AboutCompanyFragmentPresenter {
        return AboutCompanyFragmentPresenter(router, getCompanyDataInteractor)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyState = view.findViewById(R.id.emptyStateView)
        companyList = view.findViewById(R.id.aboutCompanyList)
        setupToolbar(view)
    }

    override fun showCompanyData(companyData: CompanyData) {
        emptyState?.visibility = View.GONE
        companyList?.visibility = View.VISIBLE
        renderCompanyData(companyData)
    }

    private fun renderCompanyData(company: CompanyData) {
        val inflater = LayoutInflater.from(context)
        // The old rows are cleared first so that a refresh does not duplicate the list.
        companyList?.removeAllViews()
        // One row is built per entry in company.links: the key becomes the row text, and the value
        // is the link passed to openLink along with that key.
        for ((key, value) in company.links)
            // attachToRoot is false so the row gets layout params from companyList without being
            // attached twice, and it is added explicitly below.
            inflater.inflate(R.layout.list_item_about_company, companyList, false).apply {
                // The item layout's root must be a TextView, otherwise this cast throws.
                this as TextView
                this.text = key
                setOnClickListener { presenter.openLink(value, key) }
                companyList?.addView(this)
        }
    }

    override fun showLoading() {
        emptyState?.visibility = View.VISIBLE
        // INVISIBLE keeps the list's space in the layout, whereas showCompanyData hides the empty
        // state with GONE.
        companyList?.visibility = View.INVISIBLE
        emptyState?.showLoading(true)
    }


    override fun showError(error: Throwable) {
        companyList?.visibility = View.INVISIBLE
        emptyState?.visibility = View.VISIBLE
        // The retry button asks the presenter to refresh, which is expected to lead back to
        // showLoading and then to data or error.
        emptyState?.setViewData(R.drawable.error_icon, R.string.about_company_loading_error, R.string.load_again, object : EmptyStateView.ButtonClickListener {
            override fun onButtonClicked() {
                presenter.refresh()
            }
        })
    }

    override fun onBackPressed(): Boolean = presenter.handleBack()

    override fun openPdfLink(pdfLink: String) {
        // requireContext throws if the fragment is no longer attached when the presenter asks to
        // open the link.
        LinkUtils.openLink(requireContext(), pdfLink)
    }
}
