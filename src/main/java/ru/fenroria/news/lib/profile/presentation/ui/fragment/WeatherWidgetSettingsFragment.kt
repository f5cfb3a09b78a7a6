/*
 * Shows the user's weather widgets as swipeable pages with a page indicator. Dependencies are
 * injected in onCreate, and createPresenter needs them because it passes the router and the
 * interactor to the presenter. onViewCreated looks up the views and attaches the adapter made in
 * onCreate. After that the presenter drives the screen through showLoading, showError and
 * showWidgets. Both the toolbar up arrow and the BackHandler hook hand back navigation to
 * presenter.onBackPressed.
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
import ru.fenroria.news.lib.profile.presentation.presenter.WeatherWidgetSettingsFragmentPresenter
import ru.fenroria.news.lib.profile.presentation.ui.adapter.WidgetSettingsAdapter as WeatherWidgetPagerAdapter
import ru.fenroria.news.lib.profile.presentation.view.WeatherWidgetSettingsFragmentView
import unnamed.DefaultSetup as AppRouter
import unnamed.BackHandler
import unnamed.BaseViewFragment
import unnamed.ProfileComponentProvider
import unnamed.WeatherWidget
import unnamed.WidgetWeatherLoader as WidgetDataInteractor
import unnamed.setVisible

class WeatherWidgetSettingsFragment() :
    BaseViewFragment(), WeatherWidgetSettingsFragmentView, BackHandler {

    companion object {
        /**
         * Factory that takes no arguments, since the screen needs no input.
         */
        fun createInstance(): WeatherWidgetSettingsFragment {
            return WeatherWidgetSettingsFragment();
        }
    }

    /**
     * Assigned by the generated presenter binder, not constructed in this class.
     */
    @InjectPresenter
    lateinit var presenter: WeatherWidgetSettingsFragmentPresenter

    @Inject
    lateinit var router: AppRouter
    @Inject
    lateinit var getWidgetDataInteractor: WidgetDataInteractor

    /**
     * Created in onCreate, so showWidgets must not run before onCreate.
     */
    private lateinit var fragmentPagerAdapter: WeatherWidgetPagerAdapter
    /**
     * The views are nullable because they are only found in onViewCreated. Calls made before that
     * do nothing because of the safe calls.
     */
    private var viewPager: ViewPager? = null
    private var progressBar: ProgressBar? = null
    private var pageIndicator: CirclePageIndicator? = null
    private var errorTextView: TextView? = null

    override val layoutRes: Int = R.layout.fragment_widget_weather_settings

    @ProvidePresenter
    fun createPresenter(): WeatherWidgetSettingsFragmentPresenter {
        return WeatherWidgetSettingsFragmentPresenter(router, getWidgetDataInteractor)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are set before the base
        // class's creation steps run.
        activity?.let { ProfileComponentProvider.getComponent(it)?.inject(this) }
        super.onCreate(savedInstanceState)

        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        fragmentPagerAdapter = WeatherWidgetPagerAdapter(childFragmentManager)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow takes the same path as a back press, and the presenter's Boolean is
        // returned as the handled flag.
        return if (item.itemId == android.R.id.home)
            onBackPressed()
        else
            super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(view)

        viewPager = view.findViewById(R.id.settingsPager)
        progressBar = view.findViewById(R.id.progress)
        pageIndicator = view.findViewById(R.id.circlePageIndicator)
        errorTextView = view.findViewById(R.id.errorText)

        viewPager?.adapter = fragmentPagerAdapter
        // Keeps one page on each side of the current page alive.
        viewPager?.offscreenPageLimit = 1
    }

    private fun setupToolbar(view: View) {
        // Without this call onOptionsItemSelected would not receive the home item.
        setHasOptionsMenu(true)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.weather_widgets)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * The progress bar and the pager are shown alternately, and the error text is left untouched.
     */
    override fun showLoading(loading: Boolean) {
        progressBar?.setVisible(loading)
        viewPager?.setVisible(!loading)
    }

    override fun showError(error: Throwable) {
        progressBar?.setVisible(false)
        viewPager?.setVisible(false)
        errorTextView?.setVisible(true)

        // DataNotFoundException shows the "no widgets added" message. Any other error shows the
        // generic loading failure.
        if (error is DataNotFoundException) {
            errorTextView?.text = getString(R.string.no_widgets_added)
        } else {
            errorTextView?.text = getString(R.string.loading_widgets_failed)
        }
    }

    override fun showWidgets(widgets: List<WeatherWidget>) {
        viewPager?.setVisible(true)
        fragmentPagerAdapter.setList(widgets)
        // The indicator is only shown when there are two or more widgets.
        pageIndicator?.setVisible(widgets.size > 1)
        // The indicator is bound only after the adapter has received the new list.
        viewPager?.let { pageIndicator?.setViewPager(viewPager!!) }
    }

    /**
     * The back result comes entirely from the presenter.
     */
    override fun onBackPressed(): Boolean = presenter.onBackPressed()
}
