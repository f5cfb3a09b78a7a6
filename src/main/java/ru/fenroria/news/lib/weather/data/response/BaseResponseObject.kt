/*
 * Holds a float value, an integer trend and hint text, defaulting to zero or empty.
 */
package ru.fenroria.news.lib.weather.data.response

class BaseResponseObject {
    var value: Float = 0.toFloat()
    var trend: Int = 0
    var hint: String = ""
}
