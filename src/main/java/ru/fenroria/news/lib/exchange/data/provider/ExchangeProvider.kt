package ru.fenroria.news.lib.exchange.data.provider

import unnamed.CitiesCache
import unnamed.CurrencyRatesCache
import unnamed.ExchangeSnapshot
import io.reactivex.Single

/**
 * Провадйер данных для работы с курсами валют и обменников
 */
interface ExchangeProvider {

    /**
     * Получение списка курсов валют
     * @param date дата курса в epoch millisecond
     */
    fun getCurrencies(date: Long): Single<CurrencyRatesCache>

    /**
     * Получение списка обменников
     * @param cityCode код города, для которого получаем данные
     * @param date дата курса в epoch millisecond
     */
    fun getOffers(cityCode: String, date: Long): Single<ExchangeSnapshot>

    /**
     * Получение списка городов
     * @param state id страны, для которой получаем данные
     */
    fun getCities(state: Int): Single<CitiesCache>
}
