/*
 * Holds a single city string, defaulting to empty when absent.
 */
package ru.fenroria.news.lib.weather.data.response

class LinkResponseObject{
    var city: String = ""
        get() = field
        set(value) {field = value}

}
