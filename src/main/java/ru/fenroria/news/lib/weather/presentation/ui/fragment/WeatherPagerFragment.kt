/*
 * Hosts the weather screen, driven by a Moxy presenter: a tab per city, a current-weather card, a
 * forecast list and a full-screen empty state that replaces them. onCreate injects the
 * dependencies and reads the layout flag. onCreateView then wires the tabs, list, pull-to-refresh
 * and toolbar. The presenter drives the UI through showLoading, showRefreshing, showError,
 * showWeather and showCurrentWeather. Tab taps go back to it through selectCity, and
 * tabSelectionEnabled keeps programmatic tab changes from being sent back.
 */
package ru.fenroria.news.lib.weather.presentation.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.fenroria.news.lib.core.exception.CityNotFoundException
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException
import ru.fenroria.news.lib.core.ui.widget.EmptyStateView
import ru.fenroria.news.lib.weather.R
import ru.fenroria.news.lib.weather.presentation.presenter.WeatherPagerFragmentPresenter
import ru.fenroria.news.lib.weather.presentation.ui.widget.CurrentWeatherView
import ru.fenroria.news.lib.weather.presentation.view.WeatherFragmentView
import moxy.MvpAppCompatFragment as BaseFragment
import unnamed.CityWeatherData
import androidx.core.content.ContextCompat as ColorResources
import unnamed.DefaultSetup
import unnamed.EventBus
import unnamed.InjectionHelper
import unnamed.PreferencesFacade
import unnamed.SaveChosenCityInteractor
import unnamed.WeatherAdapter
import unnamed.WeatherForecastProvider
import unnamed.WeatherModel

class WeatherPagerFragment : BaseFragment(), WeatherFragmentView {

    @Inject
    lateinit var getWeatherInteractor: WeatherForecastProvider

    @Inject
    lateinit var saveChosenCityInteractor: SaveChosenCityInteractor

    @Inject
    lateinit var router: DefaultSetup

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var preferencesFacade: PreferencesFacade

    /**
     * Filled through the presenters binder, which obtains the instance from createPresenter.
     */
    @InjectPresenter
    lateinit var presenter: WeatherPagerFragmentPresenter

    private lateinit var recyclerView: RecyclerView

    private lateinit var emptyStateView: EmptyStateView

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    /**
     * Read from a boolean resource in onCreate and passed inverted as the second argument of
     * adapter.setItems.
     */
    private var isLargeWidth: Boolean = false

    private var adapter: WeatherAdapter? = null

    private var tabLayout: TabLayout? = null

    private var currentWeatherView: CurrentWeatherView? = null
    private var scrollView: NestedScrollView? = null

    // Suppresses presenter callbacks while tabs are selected programmatically
    private var tabSelectionEnabled = false

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.weather_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_weather_pager, container, false)
        // Without this, onCreateOptionsMenu is not called and the city_list item never appears.
        setHasOptionsMenu(true)

        emptyStateView = view.findViewById(R.id.emptyStateView)
        currentWeatherView = view.findViewById(R.id.currentWeatherView)
        scrollView = view.findViewById(R.id.scrollView)

        // setupRecyclerView reads presenter and preferencesFacade, which are ready here because
        // onCreate has already run.
        setupTabs(view)
        setupRecyclerView(view)
        setupSwipeRefresh(view)
        setupToolbar(view)

        // This runs only after setupRecyclerView has created the adapter. On a first launch the
        // bundle is null and the adapter starts with no saved state.
        if (savedInstanceState != null) {
            adapter?.restoreState(savedInstanceState)
        }

        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // An exception from saving either the adapter or the superclass state is caught and
        // dropped, so the bundle may end up holding only part of the state.
        try {
            adapter?.saveState(outState)
            super.onSaveInstanceState(outState)
        } catch (e: Exception) {

        }
    }

    /**
     * Only city_list is handled here and it delegates to the presenter. Every other item goes to
     * the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.city_list -> {
                presenter.openSettings()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate because Moxy asks createPresenter for the
        // presenter there, and createPresenter reads the injected fields. With no activity
        // attached, injection is skipped.
        activity?.also {
            InjectionHelper.getComponent(it).injectWeatherPager(this)
        }
        super.onCreate(savedInstanceState)

        isLargeWidth = requireContext().resources.getBoolean(R.bool.is_large_width)
    }

    private fun setupRecyclerView(view: View) {
        recyclerView = view.findViewById(R.id.weatherRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setHasFixedSize(true)

        // The weather option flag is read once here, so a later change to that preference shows
        // only after the view is recreated.
        adapter = WeatherAdapter(
            requireContext(),
            preferencesFacade.isWeatherOptionEnabled(),
            presenter.getAdsManager(),
            presenter.getWeatherComponent(),
            preferencesFacade
        )
        recyclerView.adapter = adapter
    }

    private fun setupSwipeRefresh(view: View) {
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        swipeRefreshLayout.setOnRefreshListener(this::onSwipeRefresh)
        swipeRefreshLayout.setColorSchemeColors(
            ColorResources.getColor(requireContext(), R.color.colorAccent)
        )
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(
            ColorResources.getColor(requireContext(), R.color.white)
        )
    }

    private fun setupTabs(view: View) {
        tabLayout = view.findViewById(R.id.tabLayout)
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Taps reach the presenter only while the flag is set. tab!! relies on TabLayout
                // passing a non-null tab.
                if (tabSelectionEnabled) {
                    presenter.selectCity(tab!!.position)
                }
            }
        })
    }

    /**
     * Rebuilds every tab from scratch with the flag cleared. TabLayout auto-selects the first tab
     * added, and the flag stops that from calling selectCity. For example, with three cities and
     * selectedPosition 1, tabs 0 to 2 are created and the second is selected silently. An
     * out-of-range position gives null from getTabAt, which leaves the auto-selected first tab.
     */
    private fun updateTabs(models: List<CityWeatherData>, selectedPosition: Int) {
        val tl = tabLayout ?: return
        tabSelectionEnabled = false
        tl.removeAllTabs()
        models.forEach { model ->
            val tab = tl.newTab().setText(model.city.title)
            tl.addTab(tab)
        }

        val selectedTab = tl.getTabAt(selectedPosition)
        selectedTab?.select()
        tabSelectionEnabled = true
    }

    /**
     * Both casts require the host activity to be an AppCompatActivity.
     */
    private fun setupToolbar(view: View) {
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).setTitle(getString(R.string.weather_title))
    }

    private fun onSwipeRefresh() {
        presenter.onRefresh()
    }

    /**
     * true hides the tabs, list and card, shows the empty state with its loading indicator and
     * disables pull-to-refresh. false does the reverse. Either way the refresh spinner is stopped.
     */
    private fun setContentVisible(visible: Boolean) {
        swipeRefreshLayout.isRefreshing = false
        if (visible) {
            tabLayout?.visibility = View.GONE
            recyclerView.visibility = View.GONE
            scrollView?.visibility = View.GONE
            emptyStateView.visibility = View.VISIBLE
            swipeRefreshLayout.isEnabled = false
        } else {
            tabLayout?.visibility = View.VISIBLE
            recyclerView.visibility = View.VISIBLE
            scrollView?.visibility = View.VISIBLE
            emptyStateView.visibility = View.GONE
            swipeRefreshLayout.isEnabled = true
        }

        emptyStateView.showLoading(visible)
    }

    override fun showLoading() {
        setContentVisible(true)
    }

    /**
     * Only starts the spinner; the visible content stays on screen.
     */
    override fun showRefreshing() {
        swipeRefreshLayout.isRefreshing = true
    }

    /**
     * Picks the icon and message by exception type: no connection, city not found, or anything
     * else. Each case sets the same retry button, which calls presenter.refresh.
     */
    override fun showError(error: Throwable) {
        swipeRefreshLayout.isRefreshing = false
        setContentVisible(true)
        when (error) {
            is NoInternetConnectionException -> emptyStateView.setViewData(R.drawable.connection_icon,
                R.string.network_error,
                R.string.load_again, object : EmptyStateView.ButtonClickListener {
                    override fun onButtonClicked() {
                        presenter.refresh()
                    }
                })
            is CityNotFoundException -> emptyStateView.setViewData(R.drawable.error_icon,
                R.string.city_not_found,
                R.string.load_again, object : EmptyStateView.ButtonClickListener {
                    override fun onButtonClicked() {
                        presenter.refresh()
                    }
                })
            else -> emptyStateView.setViewData(R.drawable.error_icon,
                R.string.weather_loading_error,
                R.string.load_again, object : EmptyStateView.ButtonClickListener {
                    override fun onButtonClicked() {
                        presenter.refresh()
                    }
                })
        }
    }

    /**
     * Called by Moxy through the binder. The widget_city extra comes from the activity intent, and
     * it becomes an empty string when there is no extra or no activity. The application context is
     * passed because a Moxy presenter can outlive this fragment.
     */
    @ProvidePresenter
    fun createPresenter(): WeatherPagerFragmentPresenter {
        val selectedCityName = activity?.intent?.getStringExtra("widget_city").orEmpty()
        return WeatherPagerFragmentPresenter(
            getWeatherInteractor,
            saveChosenCityInteractor,
            router,
            eventBus,
            selectedCityName,
            requireContext().applicationContext
        )
    }

    /**
     * Full render. It leaves the empty state, fills the list and the card from the city at
     * selectedPosition, then rebuilds the tabs. selectedPosition must index into cities; for
     * example, with two cities a position of 2 throws.
     */
    override fun showWeather(weatherModel: WeatherModel) {
        setContentVisible(false)
        // The large-width flag is inverted here, so a wide layout passes false.
        adapter?.setItems(weatherModel.cities[weatherModel.selectedPosition], !isLargeWidth)

        val modelData = weatherModel.cities[weatherModel.selectedPosition]

        currentWeatherView?.bind(modelData.city, modelData.currentWeather, true)

        updateTabs(weatherModel.cities, weatherModel.selectedPosition)
    }

    /**
     * Lighter update used when switching city. It refreshes the list and card the same way but
     * keeps the existing tabs and only moves the selection, without touching empty-state
     * visibility.
     */
    override fun showCurrentWeather(weatherModel: WeatherModel) {
        adapter?.setItems(weatherModel.cities[weatherModel.selectedPosition], !isLargeWidth)
        val modelData = weatherModel.cities[weatherModel.selectedPosition]
        currentWeatherView?.bind(modelData.city, modelData.currentWeather, true)

        // The flag is cleared around select() so the presenter is not asked to select a city it
        // just chose.
        tabSelectionEnabled = false
        val selectedTab = tabLayout?.getTabAt(weatherModel.selectedPosition)
        selectedTab?.select()
        tabSelectionEnabled = true
    }

    companion object {
        fun create(): WeatherPagerFragment = WeatherPagerFragment()
    }
}
