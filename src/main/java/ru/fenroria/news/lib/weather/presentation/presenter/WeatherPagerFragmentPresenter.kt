/*
 * Shows a pager of weather forecasts for several cities and tracks which city page is selected. On
 * first attach it listens to the event bus and loads forecasts. Each result from getForecasts
 * becomes a loading, refreshing, content or error state on the view. weatherResult keeps the last
 * result, and selectedIndex the page. A city named by widgetCity picks the first page until the
 * user picks one.
 */
package ru.fenroria.news.lib.weather.presentation.presenter

import android.content.Context
import moxy.InjectViewState
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.ads.AdProvider
import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.fenroria.news.lib.weather.presentation.view.WeatherFragmentView
import unnamed.AnalyticsBroadcaster
import unnamed.AdBlock
import unnamed.CitiesUpdatedEvent
import unnamed.ChosenCityEvent
import unnamed.CityWeatherData
import unnamed.DefaultSetup
import unnamed.EmptySessionState
import unnamed.EventBus
import unnamed.ReportParams
import unnamed.ReportSection
import unnamed.ReportType
import unnamed.Resource
import unnamed.SaveChosenCityInteractor
import unnamed.SessionMarker
import unnamed.WeatherForecastProvider
import unnamed.WeatherModel
import unnamed.WeatherRoutes

@InjectViewState
class WeatherPagerFragmentPresenter(
        private val getWeatherInteractor: WeatherForecastProvider,
        private val saveChosenCityInteractor: SaveChosenCityInteractor,
        private val router: DefaultSetup,
        private val eventBus: EventBus,
        private val widgetCity: String,
        private val context: Context) :
         BasePresenter<WeatherFragmentView>() {

    private var selectedIndex: Int = 0
    private var weatherResult: Resource<CityWeatherData> = Resource.empty()
    /**
     * Stays true until the user selects a city. While true, each load picks the page matching
     * widgetCity instead of the index in the result's extras.
     */
    private var widgetCityPending: Boolean = true


    private fun subscribeToWeather() {
        addToComposite(getWeatherInteractor.getForecasts(false)
                .subscribe({

                    // Results without data are dropped, so loading and error states from this
                    // subscription never reach the view. Its errors are ignored.
                    if (it.data() != null)
                        applyWeatherResult(it)
                },
                        { }))
    }

    // Reloads when forced, when nothing is loaded yet or when the first forecast is outdated
    private fun refreshIfNeeded(force: Boolean) {
        // While a load is in progress, nothing new starts and the view is not redrawn.
        if (weatherResult.isLoading()) return
        if (force || weatherResult.data() == null) {
            loadWeatherData(force)
        } else {
            weatherResult.data()?.let { items ->
                val first = items.firstOrNull()
                // Only the first forecast's expiry is checked: if item 0 is fresh but item 2 has
                // expired, the stored data is shown without reloading.
                if (first?.isExpired() == true) {
                    loadWeatherData(force)
                    return
                }
            }
            showWeatherState(weatherResult)
        }
    }

    private fun sendForecastReport() {
        AnalyticsBroadcaster.sendParams(ReportParams(
                ReportSection.Weather,
                ReportType.FORECAST))
    }

    private fun applyWeatherResult(result: Resource<CityWeatherData>) {

        weatherResult = result
        // The page comes from the first extras entry when it is an Int. Missing extras or another
        // type gives 0.
        selectedIndex = (result.extras()
                ?.let { it[0] } as? Int)
                ?: 0
        // The non-null assertion relies on subscribeToWeather passing only results with data.
        viewState.showCurrentWeather(WeatherModel(weatherResult.data()!!, selectedIndex))

    }

    private fun showWeatherState(result: Resource<CityWeatherData>) {

        // Branch order matters. weatherResult still holds the previous result here, because
        // loadWeatherData stores the new one afterwards. For example, a first load with no data
        // shows loading, while a reload that keeps old data shows refreshing.
        when {
            result.isLoading() && result.data() == null
                    && weatherResult.data() == null ->
                viewState.showLoading()

            result.isLoading() && result.data() == null
                    && weatherResult.data() != null ->
                viewState.showRefreshing()

            result.isLoading() && result.data() != null -> {
                viewState.showWeather(WeatherModel(result.data()!!, selectedIndex))
                viewState.showRefreshing()
            }

            // The forecast report is sent only for finished results that have data.
            result.data() != null -> {
                viewState.showWeather(WeatherModel(result.data()!!, selectedIndex))
                sendForecastReport()
            }

            // An error is shown only when the result carries no data.
            result.error() != null -> viewState.showError(result.error()!!)

        }
    }

    /**
     * Returns the index of the first city whose title equals cityName exactly. Returns 0 when
     * there are no items or no match.
     */
    private fun findCityIndex(result: Resource<CityWeatherData>?, cityName: String): Int {

        val items = result?.data()
        if (items == null || items.isEmpty()) {
            return 0
        }

        for (i in items.indices) {
            if (items[i].city.title == cityName) {
                return i
            }
        }

        return 0
    }

    private fun onBusEvent(event: SessionMarker) {

        when (event) {
            is ChosenCityEvent -> subscribeToWeather()
            is EmptySessionState -> loadWeatherData(false)
            is CitiesUpdatedEvent -> loadWeatherData(false)
        }
    }

    private fun loadWeatherData(force: Boolean) {

        addToComposite(getWeatherInteractor.getForecasts(force)
                .subscribe({
                    val widgetCityIndex =
                            if (widgetCity.isNotEmpty() && widgetCityPending) {
                                findCityIndex(it, widgetCity)
                            } else {
                                it.extras()
                                        ?.let { c -> c[0] } as? Int
                                        ?: 0
                            }

                    selectedIndex = widgetCityIndex
                    showWeatherState(it)
                    // Stored only after showWeatherState, so the next call can tell a first load
                    // from a refresh.
                    weatherResult = it
                },
                        {}))
    }

    fun openSettings() {
        router.navigateTo(WeatherRoutes.settings())
    }

    fun refresh() {
        refreshIfNeeded(false)
    }

    fun selectCity(position: Int) {

        // Nothing happens when no forecasts are loaded.
        weatherResult.data()
                ?.get(position)
                ?.city
                ?.let { city ->
                    selectedIndex = position
                    // Choosing a city ends the widget override, so later loads use the index from
                    // extras.
                    widgetCityPending = false
                    // Save errors are ignored, and the view updates without waiting for the save.
                    addToComposite(saveChosenCityInteractor.save(city)
                            .subscribe({}, {}))

                    viewState.showCurrentWeather(WeatherModel(weatherResult.data()!!, selectedIndex))
                }

    }

    fun onRefresh() {
        // Forces a reload even when the data is fresh, while refresh reloads only when data is
        // missing or expired.
        refreshIfNeeded(true)
    }

    /*
      Lifecycle of presenter
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        addToComposite(eventBus.eventStream
                .subscribe { event -> this.onBusEvent(event) })

        // Runs after the bus subscription, so events raised during the first load are received.
        refreshIfNeeded(false)
    }

    fun getWeatherComponent(): AdBlock {
        // Fails with a ClassCastException unless the application object is a CoreApp.
        return ((context.applicationContext) as CoreApp).provideAdsConfig().adBlock()
    }

    fun getAdsManager(): AdProvider {
        return ((context.applicationContext) as CoreApp).provideWeatherAdsStorage()
    }
}
