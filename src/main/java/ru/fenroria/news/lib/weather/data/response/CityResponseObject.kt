/*
 * Gson model of one city; all five fields map by their own names.
 */
package ru.fenroria.news.lib.weather.data.response

class CityResponseObject {

    var id: Int = 0
    var region: Int = 0
    var alias: String = ""
    var title: String = ""
    var timezone: String = ""

}
