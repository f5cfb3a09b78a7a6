/*
 * Builds the about-the-app screen, which shows the logo, the version text, an update button, a
 * share menu action and legal text loaded through the presenter. Dependencies are injected in
 * onCreate, and Moxy then builds the presenter from the injected router and company interactor.
 * onViewCreated looks up the views and binds each part. The presenter reports back through
 * showLoading, showLegalInfoData and showError, which toggle the progress bar and fill in the
 * legal text. Back presses, the home arrow and link clicks are all passed to the presenter.
 */
package ru.fenroria.news.lib.profile.presentation.ui.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

import javax.inject.Inject

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.ui.widget.LinkTextView
import ru.fenroria.news.lib.core.utils.setHtmlText
import ru.fenroria.news.lib.profile.R
import ru.fenroria.news.lib.profile.presentation.presenter.AboutTheAppFragmentPresenter
import ru.fenroria.news.lib.profile.presentation.view.AboutTheAppFragmentView

import unnamed.CompanyData
import unnamed.CompanyInteractor
import unnamed.DefaultSetup
import unnamed.DrawableUtils
import unnamed.BackHandler
import unnamed.BackPressListener
import unnamed.BaseViewFragment
import unnamed.IntentUtils
import unnamed.LinkListener
import unnamed.PreferencesFacade
import unnamed.ProfileComponentProvider
import unnamed.ViewUtils

/**
 * Fragment and Moxy view in one class; the presenter drives loading and navigation, and the
 * fragment only renders.
 */
class AboutTheAppFragment : BaseViewFragment(), BackHandler, BackPressListener, AboutTheAppFragmentView {
    override val layoutRes: Int = R.layout.fragment_about_the_app

    @InjectPresenter
    lateinit var presenter: AboutTheAppFragmentPresenter

    @Inject
    lateinit var router: DefaultSetup
    @Inject
    lateinit var userPreferencesStorage: PreferencesFacade
    @Inject
    lateinit var getCompanyDataInteractor: CompanyInteractor

    /**
     * Both stay null until onViewCreated runs, so presenter callbacks that arrive before then or
     * after the view is gone do nothing.
     */
    private var progressBar: ProgressBar? = null
    private var legalInfoView: LinkTextView? = null

    /**
     * Returns the presenter's answer on whether back was consumed; the toolbar home item reuses
     * this path.
     */
    override fun onBackPressed(): Boolean {
        return presenter.handleBack()
    }

    /**
     * Reads router and getCompanyDataInteractor, so it relies on the injection in onCreate having
     * already run.
     */
    @ProvidePresenter
    fun providePresenter(): AboutTheAppFragmentPresenter {
        return AboutTheAppFragmentPresenter(router, getCompanyDataInteractor)
    }

    private fun bindLogo(view: View) {
        val imageView = view.findViewById<ImageView>(R.id.logo)
        // Skipped when the fragment is detached or the layout has no logo view.
        if (context != null && imageView != null) {
            imageView.setImageResource(DrawableUtils.getLogoRes(context!!))
        }
    }

    private fun setupToolbar(view: View) {
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // be used for the toolbar.
        setHasOptionsMenu(true)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.about_the_app)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupUpdateButton(view: View) {
        context?.let { ctx ->
            val appUpdateManager = AppUpdateManagerFactory.create(ctx)
            val button = view.findViewById<Button>(R.id.updateButton)
            val appUpdateInfoTask: Task<AppUpdateInfo> = appUpdateManager.appUpdateInfo

            // The listener fires asynchronously after the store query succeeds. The button is
            // shown and wired only when the availability code equals 2; on other codes or on
            // failure it keeps the layout's visibility.
            appUpdateInfoTask.addOnSuccessListener {
                if (it.updateAvailability() == 2) {
                    button?.let { btn -> ViewUtils.setVisible(btn, true) }
                    button?.setOnClickListener {
                        IntentUtils.openAppInStore(ctx, (ctx.applicationContext as CoreApp).appName())
                    }
                }
            }
        }
    }

    private fun bindVersion(view: View) {
        val versionTextView = view.findViewById<TextView>(R.id.versionTextView)

        // Falls back to an empty name and build 0 when the application is not a CoreApp or the
        // fragment is detached.
        val appId = (context?.applicationContext as? CoreApp)?.versionName() ?: ""
        // For example, versionName "2.1" and versionCode 57 fill the version-and-build string when
        // the preference is on; otherwise only "2.1" is shown.
        if (userPreferencesStorage.isBuildNumberVisible()) {
            val versionCode = (context?.applicationContext as? CoreApp)?.versionCode() ?: 0
            versionTextView?.text = getString(R.string.about_version_and_build, appId, versionCode)
        } else {
            versionTextView?.text = getString(R.string.about_version, appId)
        }
    }

    private fun openPublisherSite(view: View) {
        presenter.openLink("http://www.news-publisher.example/projects/rn/", "News Publisher")
    }

    /**
     * Always returns true, so the share item counts as handled even when no context exists and
     * nothing is shared.
     */
    private fun shareApp() : Boolean {
        context?.let {
            val appName = (it.applicationContext as CoreApp).appName()
            IntentUtils.shareText(it, "https://play.google.com/store/apps/details?id=$appName")
        }
        return true
    }

    override fun showLoading() {
        progressBar?.visibility = View.VISIBLE
    }

    /**
     * Injection runs before super.onCreate, so the injected fields are already set if the
     * presenter is provided during that call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        activity?.let {
            ProfileComponentProvider.getComponent(it)?.inject(this)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_about_app, menu)
        super.onCreateOptionsMenu(menu, inflater)

    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.share -> shareApp()
            else -> super.onOptionsItemSelected(menuItem)
        }
    }

    /**
     * The two cached views are looked up first so that later presenter callbacks can find them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        legalInfoView = view.findViewById<LinkTextView>(R.id.legalInfo)
        bindVersion(view)
        setupUpdateButton(view)
        bindLogo(view)
        setupToolbar(view)

        view.findViewById<ImageView>(R.id.hearstLogo)?.let {
            it.setOnClickListener { v -> openPublisherSite(v) }
        }
    }

    /**
     * Hides the spinner, then renders legalInfo as HTML. Tapped links go to the presenter with an
     * empty title.
     */
    override fun showLegalInfoData(companyData: CompanyData) {
        progressBar?.visibility = View.GONE
        legalInfoView?.let {
            setHtmlText(it, companyData.legalInfo, object: LinkListener {
                override fun onLinkClicked(link: String) {
                    presenter.openLink(link, "")
                }
            })
        }
    }

    /**
     * The error is not shown to the user; only the spinner is hidden and the legal text stays as
     * it was.
     */
    override fun showError(error: Throwable) {
        progressBar?.visibility = View.GONE
    }

    companion object {
        fun createFragment(): AboutTheAppFragment {
            return AboutTheAppFragment()
        }
    }
}
