/*
 * Pairs a nested value object with an integer trend and a string hint.
 */
package ru.fenroria.news.lib.weather.data.response

class RangeResponseObject{
    var value: MinMaxAvgResponseObject? = null
    var trend: Int = 0
        get() = field
        set(value) {field = value}
    var hint: String = ""
        get() = field
        set(value) {field = value}
}
