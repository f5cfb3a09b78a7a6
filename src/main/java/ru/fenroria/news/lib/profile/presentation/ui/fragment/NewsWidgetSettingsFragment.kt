/*
 * Shows a settings screen that pages through the user's news widgets, with one page per
 * NewsWidgetData, plus a toolbar, progress bar, error text and a circle page indicator. Injection
 * happens in onCreate before super.onCreate, and createPresenter builds the presenter from the
 * injected router and widgets interactor. The pager adapter is created once per fragment instance
 * on the child fragment manager, while view references are looked up again in each onViewCreated.
 * The presenter drives the screen through showLoading, showError and showWidgets, and back presses
 * go to it.
 */
package ru.fenroria.news.lib.profile.presentation.ui.fragment

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.fenroria.news.lib.core.exception.DataNotFoundException
import ru.fenroria.news.lib.core.ui.widget.CirclePageIndicator
import ru.fenroria.news.lib.profile.R
import ru.fenroria.news.lib.profile.presentation.presenter.NewsWidgetSettingsFragmentPresenter
import ru.fenroria.news.lib.profile.presentation.ui.adapter.NewsWidgetSettingsAdapter as NewsWidgetsPagerAdapter
import ru.fenroria.news.lib.profile.presentation.view.NewsWidgetSettingsFragmentView
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsWidgetData
import unnamed.BackHandler
import unnamed.BaseViewFragment
import unnamed.DefaultSetup
import unnamed.NewsListInteractor
import unnamed.ProfileComponentProvider
import unnamed.PreferencesFacade
import unnamed.setVisible

class NewsWidgetSettingsFragment : BaseViewFragment(),
    NewsWidgetSettingsFragmentView,
    BackHandler {
    @InjectPresenter
    lateinit var presenter: NewsWidgetSettingsFragmentPresenter
    @Inject
    lateinit var router: DefaultSetup
    @Inject
    lateinit var getNewsWidgetsInteractor: NewsListInteractor
    /**
     * Created in onCreate and kept across view recreation, so each new view's pager is attached to
     * this same adapter.
     */
    private lateinit var fragmentPagerAdapter: NewsWidgetsPagerAdapter
    private var settingsPager: ViewPager? = null
    private var progressBar: ProgressBar? = null
    private var errorText: TextView? = null
    private var pageIndicator: CirclePageIndicator? = null
    @Inject
    lateinit var preferencesFacade: PreferencesFacade

    override val layoutRes: Int = R.layout.fragment_widget_weather_settings

    @ProvidePresenter
    fun createPresenter(): NewsWidgetSettingsFragmentPresenter =
        NewsWidgetSettingsFragmentPresenter(
            router,
            getNewsWidgetsInteractor
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        activity?.let {
            ProfileComponentProvider.getComponent(it)?.inject(this)
        }
        super.onCreate(savedInstanceState)
        fragmentPagerAdapter = NewsWidgetsPagerAdapter(childFragmentManager)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(view)

        pageIndicator = view.findViewById(R.id.circlePageIndicator)
        settingsPager = view.findViewById(R.id.settingsPager)
        progressBar = view.findViewById(R.id.progress)
        errorText = view.findViewById(R.id.errorText)

        settingsPager?.adapter = fragmentPagerAdapter
        // Keeps one page on each side of the current page alive.
        settingsPager?.offscreenPageLimit = 1

    }

    override fun showError(error: Throwable) {
        progressBar?.setVisible(false)
        settingsPager?.setVisible(false)
        errorText?.setVisible(true)
        // A DataNotFoundException means the user has no widgets and gets its own message. Any
        // other error gets the generic loading-failure text.
        if (error is DataNotFoundException) {
            errorText?.text = getString(R.string.no_widgets_added)
        } else {
            errorText?.text = getString(R.string.loading_widgets_failed)
        }
    }

    override fun showLoading(loading: Boolean) {
        // The progress bar and the pager are shown in turn. The error text is not touched here, so
        // it stays as showError left it.
        progressBar?.setVisible(loading)
        settingsPager?.setVisible(!loading)
    }

    override fun onBackPressed(): Boolean = presenter.onBackPressed()


    private fun setupToolbar(view: View) {
        setHasOptionsMenu(true)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.news_widgets)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> onBackPressed()
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun showWidgets(list: List<NewsWidgetData>) {
        settingsPager?.setVisible(true)
        fragmentPagerAdapter.setList(list)
        // The indicator is shown only when there is more than one page, so a single widget hides
        // it. It is linked to the pager after the adapter has received the new list.
        pageIndicator?.setVisible(list.size > 1)
        settingsPager?.let {
            pageIndicator?.setViewPager(it)
        }
    }

    companion object Factory {
        fun create(): NewsWidgetSettingsFragment = NewsWidgetSettingsFragment()
    }
}
