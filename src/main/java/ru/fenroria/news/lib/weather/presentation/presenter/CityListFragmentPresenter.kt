/*
 * Drives the city list screen: typed queries become city search results, weather forecasts load
 * into the view, and add, delete and selection actions run through injected interactors. Each
 * interactor returns an RxJava stream. Most subscriptions go through addToComposite, but the
 * search subscription is held on its own so it can be ended separately. Successful changes are
 * announced on the event bus. widgetMode decides whether a picked city is saved for the widget or
 * as the chosen city, while the edit and selection flags drive what the view shows.
 */
package ru.fenroria.news.lib.weather.presentation.presenter

import java.util.concurrent.TimeUnit
import moxy.InjectViewState
import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.fenroria.news.lib.weather.presentation.view.CityListFragmentView
import unnamed.CityWeatherUpdater
import unnamed.ChosenCityEvent
import unnamed.CitiesInteractor
import unnamed.CitiesModel
import unnamed.CitiesUpdatedEvent
import unnamed.City
import unnamed.CityAdder
import unnamed.CityWeatherData
import io.reactivex.functions.Consumer
import unnamed.DeleteCityInteractor
import io.reactivex.disposables.Disposable
import unnamed.EmptySessionState
import unnamed.EventBus
import io.reactivex.Observable
import unnamed.Resource
import unnamed.SaveChosenCityInteractor
import unnamed.WeatherForecastProvider
import unnamed.WeatherModel
import unnamed.WeatherObserver

@InjectViewState
class CityListFragmentPresenter(
    private val getWeatherInteractor: WeatherForecastProvider,
    private val getCitiesInteractor: CitiesInteractor,
    private val addCitiesInteractor: CityWeatherUpdater,
    private val saveChosenCityInteractor: SaveChosenCityInteractor,
    private val updateCitiesInteractor: WeatherObserver,
    private val deleteCityInteractor: DeleteCityInteractor,
    private val saveWidgetCityInteractor: CityAdder,
    private val eventBus: EventBus,
    private val widgetMode: Boolean
) : BasePresenter<CityListFragmentView>() {
    /**
     * Held outside addToComposite so disposeSearch and onDestroy can end the search stream alone.
     */
    private var searchSubscription: Disposable? = null

    /**
     * Sends the current edit mode flag to the view, so a newly attached view matches the
     * presenter.
     */
    private fun applyEditMode() {
        if (editMode) {
            viewState.showEditMode()
        } else {
            viewState.hideEditMode()
        }
    }

    /**
     * Last weather result rendered; refreshWeather reads its loading flag to avoid starting a
     * second fetch.
     */
    private var weatherState: Resource<CityWeatherData> = Resource.empty()
    private var citiesState: Resource<City> = Resource.empty()
    var query: String = ""
    var editMode: Boolean = false
        private set
    var selectionMode: Boolean = false
        private set
    private var pendingCity: City? = null

    /**
     * force goes straight to the forecast provider, and every emitted Resource is passed to
     * renderWeather.
     */
    private fun fetchWeather(force: Boolean) {
        addToComposite(
            getWeatherInteractor
                .getForecasts(force)
                .subscribe(
                    Consumer{
                        renderWeather(it)
                    },
                    Consumer(WeatherErrorHandler)
                )
        )
    }

    /**
     * Runs after a successful add: it resets session state via the bus, reloads weather without
     * forcing, then notifies the view.
     */
    private fun reloadAfterChange() {
        eventBus.emit(EmptySessionState())
        fetchWeather(false)
        viewState.onCityAdded()
    }

    /**
     * Data takes priority over error; if neither is set, for example while loading, the view is
     * left unchanged.
     */
    private fun renderCities() {
        when {
            citiesState.data() != null -> viewState.showCities(CitiesModel(citiesState.data()!!))
            citiesState.error() != null -> viewState.showCitiesError(citiesState.error()!!)
        }
    }

    private fun renderWeather(result: Resource<CityWeatherData>) {
        when {
            // while loading without data, progress is shown only if nothing is displayed yet
            result.isLoading() && result.data() == null -> {
                if (weatherState.data() == null) {
                    viewState.showLoading()
                }
            }
            // A loading result that already carries data reaches this branch, so cached weather
            // stays visible during a refresh.
            result.data() != null -> viewState.showWeather(WeatherModel(result.data()!!))
            result.error() != null -> viewState.showError(result.error()!!)
        }
        // Stored after rendering, so the loading check above compares against the previous result.
        weatherState = result
    }

    private fun saveWidgetCity(city: City) {
        saveWidgetCityInteractor.addCity(city)
    }

    /**
     * ChosenCityEvent with the city id is emitted only when the save reports true.
     */
    private fun saveChosenCity(city: City) {
        addToComposite(saveChosenCityInteractor.save(city)
            .subscribe(Consumer {
                if (it) {
                    eventBus.emit(ChosenCityEvent(city.id))
                }
            }, Consumer(SaveChosenCityErrorHandler)))
    }

    /**
     * Fetches when forced or when nothing is loading. Otherwise it re-renders the stored state: a
     * loading state with no data shows progress only if no weather is shown yet.
     */
    fun refreshWeather(force: Boolean = false) {
        if (force || !weatherState.isLoading()) {
            fetchWeather(force)
        } else {
            renderWeather(weatherState)
        }
    }

    /**
     * Back first leaves selection mode. Otherwise it deletes any pending city and closes the
     * screen. The press is always reported as handled.
     */
    fun handleBack(): Boolean {
        if (selectionMode) {
            // selectionMode is true in this branch, so this sets it to false.
            selectionMode = !selectionMode
            viewState.showSelectionMode(selectionMode)
        } else {
            deleteCity()
            viewState.closeScreen(widgetMode)
        }
        return true
    }

    fun reloadWeatherIfNeeded() {
        refreshWeather()
    }

    /**
     * CitiesUpdatedEvent is emitted only when the interactor reports true.
     */
    fun updateCities(cityItemList: List<City>) {
        addToComposite(updateCitiesInteractor
            .observeCityWeather(cityItemList)
            .subscribe(Consumer{if (it) eventBus.emit(CitiesUpdatedEvent()) }, Consumer(UpdateCitiesErrorHandler)))
    }

    fun toggleSelectionMode(): Boolean {
        selectionMode = !selectionMode
        viewState.showSelectionMode(selectionMode)
        return true
    }

    fun clearPendingCity() {
        pendingCity = null
    }

    fun addCity(city: City) {
        addToComposite(addCitiesInteractor
            .updateCities(listOf(city))
            .subscribe(Consumer{if (it) reloadAfterChange() }, Consumer(AddCityErrorHandler)))
    }

    /**
     * Restores the selection UI that enterEditMode hid, if selection mode was still on.
     */
    fun exitEditMode(): Boolean {
        viewState.hideEditMode()
        if (selectionMode) {
            viewState.showSelectionMode(selectionMode)
        }
        editMode = false
        return true
    }

    fun enterEditMode(): Boolean {
        viewState.showEditMode()
        // Hides the selection UI but leaves the selectionMode flag as it is, so exitEditMode can
        // restore it.
        viewState.showSelectionMode(false)
        editMode = true
        return true
    }

    /**
     * Does nothing when no city is pending. pendingCity is cleared right after subscribing, before
     * the delete completes.
     */
    fun deleteCity() {
        pendingCity?.let {
            addToComposite(
                deleteCityInteractor
                    .deleteCity(it)
                    .subscribe(
                      Consumer{ if (it) eventBus.emit(EmptySessionState()) },
                        Consumer(DeleteCityErrorHandler)
                    )
            )
            pendingCity = null
        }
    }

    fun setPendingCity(city: City) {
        pendingCity = city
    }

    fun selectCity(city: City) {
        if (widgetMode) {
            saveWidgetCity(city)
        } else {
            saveChosenCity(city)
        }
        // The screen closes at once in both modes, without waiting for the save to report.
        viewState.closeScreen(widgetMode)
    }

    fun disposeSearch() {
        searchSubscription?.dispose()
        searchSubscription = null
    }

    /**
     * Waits until 300 ms pass with no new text, drops empty queries, and switchMap cancels the
     * previous city lookup when a new query arrives. Each result replaces citiesState and is
     * rendered.
     */
    fun search(queryObservable: Observable<String>) {
        searchSubscription = queryObservable
            .debounce(300, TimeUnit.MILLISECONDS, )
            .filter(QueryNotEmptyPredicate)
            .switchMap {
                getCitiesInteractor.observeCities(it)
            }
            .subscribe(Consumer{
                citiesState = it
                renderCities()
            }, Consumer(SearchErrorHandler))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The search is disposed here because it is held outside addToComposite.
        searchSubscription?.dispose()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        applyEditMode()
    }
}
