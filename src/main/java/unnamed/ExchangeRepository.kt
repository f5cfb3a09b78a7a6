package unnamed

import io.reactivex.Single
import ru.fenroria.news.lib.core.exception.NoInternetConnectionException
import ru.fenroria.news.lib.exchange.data.provider.ExchangeProvider

class ExchangeRepository(
    private val networkManager: NetworkManager,
    private val exchangeStorage: CityRepository,
    private val exchangeProvider: ExchangeProvider,
) : OffersRepository {

    /**
     * Cache first: stored offers are returned when non-empty and not stale, or whenever offline,
     * even if stale. Otherwise the network is asked.
     */
    private fun getOffersCached(cityCode: String): Single<ExchangeSnapshot> = //:Объявление фнкции, загружающей данные из кэша или из сети, если в кэше данных нет.
        Single.fromCallable { loadOffersFromStorage(cityCode) } //:В самом начале pipeline, стартуем операцию поиска офферов в storage/БД.
            .flatMap { offersContainer ->
                if ((offersContainer.offers.isNotEmpty() && !offersContainer.isStale) || !networkManager.isOnline()) {
                    // Only an empty cache while offline fails, since there is nothing to return.
                    if (offersContainer.offers.isEmpty() && !networkManager.isOnline()) { //:В лямбде, при отсутствии данных и сетевого подключения создаем ошибку который дает понять что не хватает интернет подключения.
                        Single.error(NoInternetConnectionException())
                    } else { //:в случае если мы бы дошли до сюда, то получается что данные из DB найдены и мы возвращаем их.
                        Single.just(offersContainer) //:Помещаем данные из кэша в pipeline для дальнейшей передачи из getOffersCached.
                    }
                } else {
                    // Reached only when online with an empty or stale cache. A network error is
                    // passed on, and the stale cache is not used instead.
                    getOffersRemote(cityCode) //:в случае если данные в кэше не найдены и у нас есть сеть, то перезапрашиваем данные из сети.
                }
            }

    /**
     * This runs inside fromCallable, so the storage read happens at subscription. An exception
     * thrown here becomes an error of the Single.
     */
    private fun loadOffersFromStorage(cityCode: String): ExchangeSnapshot { //:Функция для поиска офферов по коду города.
        val weather = exchangeStorage.findWeather(cityCode) //:Факт попытки загрузить данные из хранилища.
        return weather //:Отдаем данные из storage обратно в pipeline.
    }

    private fun getOffersRemote(cityCode: String): Single<ExchangeSnapshot> {
        // The current time goes to the provider. The result is stored under cityCode only on
        // success, before subscribers receive it.
        return exchangeProvider.getOffers(cityCode, System.currentTimeMillis()) //:Стартуем операцию запрос offer-ов в сетевому provider-у. Далее по pipeline.
            .doOnSuccess { exchangeStorage.saveWeather(it, cityCode) }
    }

    /**
     * Same rules as getOffersCached, with isExpired in place of isStale.
     */
    private fun getCurrenciesCached(): Single<CurrencyRatesCache> = //:Объявление функции для получения из кэша информации о текущем курсе валют.
        Single.fromCallable { loadCurrencies() } //:Стартуем pipeline с попытки загрузить курс валют по запросу то кэша.
            .flatMap { currenciesContainer ->
                if ((currenciesContainer.currencies.isNotEmpty() && !currenciesContainer.isExpired) || !networkManager.isOnline()) {
                    if (currenciesContainer.currencies.isEmpty() && !networkManager.isOnline()) { //:Подразумеваем в этой лямбда что сети нет и данных нет тогда нужно сгенерить ошибку которая его ждет инет подключение.
                        Single.error(NoInternetConnectionException()) //:Создание ошибки которая требует от пользователя включить инет подключение.
                    } else {
                        Single.just(currenciesContainer)
                    }
                } else {
                    getCurrenciesRemote()
                }
            }

    private fun loadCurrencies(): CurrencyRatesCache = exchangeStorage.getCurrent()

    private fun getCurrenciesRemote(): Single<CurrencyRatesCache> { //:Функция запрашивающая данные о курсе валют из сети.
        // Not keyed by city. setCurrent is called only after a successful response.
        return exchangeProvider.getCurrencies(System.currentTimeMillis()) //:Отправка запроса в сеть для получения курсов валют.
            .doOnSuccess { exchangeStorage.setCurrent(it) } //:Записываем новые данные о курсе валют в базу, когда придут.
    }

    override fun getCurrencies(forceUpdate: Boolean): Single<CurrencyRatesCache> {
        // isOnline is read when this method is called, not at subscription. getCurrenciesCached
        // reads it again later.
        return Single.just(networkManager.isOnline()) //:Создание потока обрабатывающие данные, исходя из наличия интернета.
            .flatMap {
                // forceUpdate has no effect offline, where the cache path is taken.
                if (it && forceUpdate) {
                    getCurrenciesRemote()
                } else {
                    getCurrenciesCached()
                }
            }
    }

    override fun getOffers(cityCode: String, forceUpdate: Boolean): Single<ExchangeSnapshot> {
        // As in getCurrencies, forceUpdate bypasses the cache only while online.
        return Single.just(networkManager.isOnline()) //:Создание потока обрабатывающие данные, исходя из наличия интернета.
            .flatMap {
                if (it && forceUpdate) {
                    getOffersRemote(cityCode) //:Перезапрос данных из сети по офферу с указанным code-ом.
                } else {
                    getOffersCached(cityCode)
                }
            }
    }

    private fun loadCities(regionId: Int) = exchangeStorage.getCities(regionId)

    override fun getCities(regionId: Int): Single<List<City>> {
        return Single.fromCallable { loadCities(regionId) }
            .flatMap {
                // Same cache-first rules as offers, using isExpired and regionId.
                if ((it.cities.isNotEmpty() && !it.isExpired) || !networkManager.isOnline()) {
                    if (it.cities.isEmpty() && !networkManager.isOnline()) {
                        Single.error(NoInternetConnectionException())
                    } else {
                        Single.just(it.cities)
                    }
                } else {
                    // The wrapper is mapped to its list before saving, so saveCities receives only
                    // the cities.
                    exchangeProvider.getCities(regionId).map { it.cities }.doOnSuccess { exchangeStorage.saveCities(it) }
                }
            }
    }

}
