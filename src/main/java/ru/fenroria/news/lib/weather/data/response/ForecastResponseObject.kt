/*
 * Gson model of one forecast day: a date string, astronomy, links and the per-hour entries, which
 * stay null if absent.
 */
package ru.fenroria.news.lib.weather.data.response

class ForecastResponseObject {
    var astronomy: AstronomyResponseObject? = null
    var hours: List<ForecastDayTimeResponseObject>? = null
    var links: LinkResponseObject? = null
    var date: String = ""
}
