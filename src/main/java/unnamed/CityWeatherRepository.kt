/*
 * Serves city lists and weather to callers by combining a local store, a remote weather provider,
 * a connectivity check and preferences. Weather requests first emit cached data from storage, and
 * they may then emit data fetched from the network and written back to storage. The volatile stale
 * flag connects the two steps: the cached loader sets it when data is missing, expired or a
 * refresh is requested, and the network loader runs only while it is set, clearing it before any
 * fetch. Observable.concat subscribes to the cached source first, so the flag is checked only
 * after that source completes. City lists older than one day are refetched when a nonzero page
 * size is given.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import ru.fenroria.news.lib.core.exception.CityNotFoundException
import ru.fenroria.news.lib.core.exception.DataNotFoundException
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException
import java.util.Collections

/**
 * Репозиторий с данными о погоде.
 */
class CityWeatherRepository(
    private val weatherStorage: EntityDao,
    private val weatherProvider: WeatherProvider,
    private val networkManager: NetworkManager,
    private val preferencesFacade: PreferencesFacade
) : WeatherRepository {

    /**
     * Определеяет состояние данных. Признак свежести и в режиме offline
     * после обновления сбрасывается в false.
     */
    @Volatile private var stale: Boolean = false

    /**
     * fromCallable defers the storage read until subscription, so each subscriber triggers its own
     * query.
     */
    override fun getCityNames(): Observable<String> {
        return Observable.fromCallable {
            weatherStorage.getName()
        }
    }

    /**
     * Synchronous call with no Rx wrapping, so it runs on the caller's thread and may return null.
     */
    override fun getCurrentCity(): City? {
        return weatherStorage.widgetCity()
    }

    override fun isCityAvailable(city: City): Observable<Boolean> {
        return Observable.fromCallable {
            weatherStorage.setCurrentCity(city)
        }
    }

    /**
     * Passes the possibly null city straight to storage on the caller's thread.
     */
    override fun removeCity(city: City?) {
        weatherStorage.setWidgetCity(city)
    }

    /**
     * Возвращает список городов и данных о погоде.
     *
     * @param refresh признак обновления данных.
     */
    override fun getCityWeather(count: Int, refresh: Boolean): Observable<CityWeather> {
        // The same count is the storage query argument and the remote page size, so with count 0
        // the city list is never refetched from the network.
        return Observable.just(count)
            .map { weatherStorage.getWeatherCities(it) }
            .flatMap { cities -> loadCitiesWithRefresh(cities, count) }
            .flatMap { cities ->
                when {
                    // An empty city list fails the stream; a thrown exception inside flatMap
                    // reaches subscribers as onError.
                    cities.isEmpty() -> throw CityNotFoundException()
                    else ->
                        Observable
                            .concat(
                                loadWeatherCities(cities, refresh),
                                loadForecast(cities, count)
                            )
                }
            }
    }

    override fun getFirstCityOrError(): Single<City> {
        // No list is passed, so the first city is null and the elapsed time defaults to one full
        // day, which forces the network branch whenever the device is online and the preference
        // value is nonzero.
        return loadCitiesWithRefresh(pageSize = preferencesFacade.getWeatherCityId())
            .map {
                val city = weatherStorage.findByKey(weatherStorage.getName())
                when {
                    // The stored city wins when its alias is nonempty or nothing was loaded;
                    // otherwise the first loaded city is returned.
                    city.alias.isNotEmpty() || it.isEmpty() -> city
                    else -> it[0]
                }
            }
            .firstOrError()
    }

    override fun saveCityCollection(cities: Collection<City>): Observable<Boolean> {
        return Observable.fromCallable {
            weatherStorage.storeCities(cities)
        }
    }

    override fun removeCityItem(parameter: City): Observable<Boolean> {
        return Observable.fromCallable {
            weatherStorage.removeCity(parameter.alias)
        }
    }

    /**
     * isOnline() runs when searchCities is called, not at subscription, so a later subscription
     * uses the old connectivity result.
     */
    override fun searchCities(query: String): Observable<WeatherCityList> {
        return Observable
            .just(networkManager.isOnline())
            .flatMap {
                when {
                    // When offline the provider is never called.
                    !it -> throw NoInternetConnectionException()
                    else -> weatherProvider.searchCities(query)
                }
            }
            .map {
                when {
                    it.isEmpty() -> throw CityNotFoundException()
                    else -> WeatherCityList(it)
                }
            }
    }

    /**
     * Page size 0 keeps loadCitiesWithRefresh from fetching new cities. With firstOrError, fresh
     * cached data ends the stream before the network source is subscribed. If neither source
     * emits, the result is a NoSuchElementException.
     */
    override fun getWeatherByAliases(aliasesList: List<String>, refresh: Boolean): Single<CityWeather> {
        return Single
            .just(aliasesList)
            .flatMap {
                val list = weatherStorage.findAllByNames(it)
                Observable.concat(loadWeatherCities(list, refresh), loadForecast(list, 0)).firstOrError()
            }
    }

    override fun removeCityCollection(cities: Collection<City>): Observable<Boolean> {
        return Observable.fromCallable {
            weatherStorage.storeCities(cities)
        }
    }

    /**
     * Загружает данные о текущей погоде.
     *
     * @param list список городов.
     */
    private fun loadWeatherCities(
        list: List<City>,
        refresh: Boolean
    ) : Observable<CityWeather> {
        // An empty list emits nothing and leaves stale unchanged, so the network step only runs if
        // an earlier call set the flag.
        return Observable
                .just(list)
                .filter { list.isNotEmpty() }
                .flatMap { cities ->
                    when {
                        // A refresh skips the cache, and the thrown error is swallowed by
                        // onErrorResumeNext below, so loadForecast sees stale set and goes to the
                        // network.
                        refresh -> {
                            stale = true
                            throw Exception()
                        }
                        else -> {
                            // Aliases are gathered into one list so storage is queried once for
                            // all cities.
                            Observable
                                .fromIterable(cities)
                                .map { it.alias }
                                .toList()
                                .toObservable()
                                .map { aliases ->
                                    val currentWeatherList = weatherStorage.findByKeys(aliases)
                                    val dailyAstronomyList = weatherStorage.findAllByKeys(aliases)
                                    when {
                                        // Missing cached weather marks the data stale; the error
                                        // is later turned into an empty completion.
                                        currentWeatherList.isEmpty() -> {
                                            stale = true
                                            throw DataNotFoundException("")
                                        }
                                        else ->
                                            mergeCityData(
                                                cities,
                                                currentWeatherList,
                                                dailyAstronomyList
                                            )
                                    }

                                }
                        }
                    }
                }
            .doOnNext {
                // Any expired entry marks the whole result stale, so the emitted CityWeather
                // carries true and a network load follows.
                when {
                    it.isEmpty() -> {
                        stale = true
                        throw DataNotFoundException("")
                    }
                    else -> it.filter { data -> data.isExpired() }.take(1).forEach { stale = true }
                }
            }
            .map { CityWeather(it, stale) }
            .onErrorResumeNext(io.reactivex.Observable.empty())
    }

    /**
     * Загружает прогноз и данные о текущей погоде из сети.
     *
     * @param list список городов.
     */
    private fun loadForecast(
        list: List<City>,
        pageSize: Int
    ): Observable<CityWeather> {
        // Connectivity is read when this method is called, which is before the cached loader has
        // run.
        return Observable
            .just(networkManager.isOnline())
            // в сеть идём только если локальные данные признаны устаревшими
            .filter { stale }
            .flatMap {
                // Cleared before branching, so even the offline error path resets the flag.
                stale = false
                when {
                    // Offline with stale data fails the stream with NoInternetConnectionException.
                    // Nothing catches it here, so getCityWeather errors after its cached emission.
                    it -> Observable.just(list)
                    else -> Observable.error<List<City>>(NoInternetConnectionException())
                }
            }
            .flatMap { loadCitiesWithRefresh(it, pageSize) }
            .flatMap { cities ->
                Observable
                    .fromIterable(cities)
                    .map { city -> city.alias }
                    .toList()
                    .toObservable()
                    .flatMap { aliases ->
                        weatherProvider
                            .getCurrentWeather(aliases)
                            .zipWith(weatherProvider.getForecast(aliases),
                                BiFunction<List<CurrentWeather>, List<DailyAstronomy>, WeatherContainer> { currentWeatherList, forecastList ->
                                     WeatherContainer(aliases, currentWeatherList, forecastList)
                                })
                    }
                    .filter { data ->
                        when {
                            // Drops containers with any null part, so the non-null assertions
                            // below apply only to complete items.
                            data.aliases == null ||
                                    data.currentWeather == null ||
                                data.forecast == null -> false
                            else -> true
                        }
                    }
                    .doOnNext {
                        // Writes to storage before merging, so the next cached read finds these
                        // values.
                        weatherStorage.insertAll(it.currentWeather!!)
                        weatherStorage.updateAll(it.aliases!!, it.forecast!!)
                    }
                    .map {
                        // Merges against the full city list, so cities the provider returned
                        // nothing for still appear with only their city set.
                        mergeCityData(
                            cities,
                            it.currentWeather!!,
                            it.forecast!!
                        )
                    }
            }
            .map { CityWeather(it) }
    }

    /**
     * Загружает список городов.
     *
     * @param list список городов.
     */
    private fun loadCitiesWithRefresh(
        list: List<City> = Collections.emptyList(),
        pageSize: Int = 0
    ): Observable<List<City>> {
        // Freshness is judged only by the first city's updateTime.
        val city = when {
            list.isNotEmpty() -> list[0]
            else -> null
        }

        // данные младше суток отдаются без обновления
        val timeElapsed = when {
            // Example: a city updated two hours ago gives 7,200,000 ms, which is below 86,400,000,
            // so the list is returned without a fetch. With no city the value is exactly one day,
            // which is not below the limit, so the refresh path is taken.
            city != null -> System.currentTimeMillis() - city.updateTime
            else -> 86400000L
        }
        return when {
            timeElapsed < 86400000L -> Observable.just(list)
            else ->
                when {
                    // Fetched cities are stored as they arrive via doOnNext.
                    networkManager.isOnline() && pageSize != 0 ->
                        weatherProvider
                            .getCities(pageSize)
                            .doOnNext { weatherStorage.storeCities(it) }
                            .compose {
                                when {
                                    // With an existing list, a network failure falls back to it;
                                    // with an empty list the error is passed on.
                                    list.isNotEmpty() ->
                                        it.onErrorResumeNext(Observable.just(list))
                                    else -> it
                                }
                            }
                    else -> Observable.just(list)
                }
        }
    }

    /**
     * Собирает данные о городе.
     *
     * @param list список городов.
     * @param currentWeatherList список с данными о текущей погоде.
     * @param dailyAstronomyList список с данными о прогнозе.
     */
    private fun mergeCityData(
        list: List<City>,
        currentWeatherList: List<CurrentWeather>,
        dailyAstronomyList: List<DailyAstronomy>
    ): List<CityWeatherData> {
        // LinkedHashMap keeps the input city order. A repeated alias replaces the earlier builder
        // but keeps its first position.
        val map = LinkedHashMap<String, CityWeatherData.Builder>()
        list.forEach {
            val builder = CityWeatherData.Builder().apply { city(it) }
            map[it.alias] = builder
        }

        currentWeatherList.forEach {
            // Weather for an alias missing from the city list is ignored.
            map[it.city]?.currentWeather(it)
        }

        dailyAstronomyList.forEach {
            // Forecast entries are added one by one, so a city can collect several.
            map[it.city]?.addForecast(it)
        }

        // Produces one CityWeatherData per distinct alias, in city-list order.
        return map.values.map { it.build() }
    }

    companion object
}
