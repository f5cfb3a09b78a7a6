/*
 * Each value starts at 0 and stays 0 if nothing sets it.
 */
package ru.fenroria.news.lib.weather.data.response

/**
 * A forecast value given as minimum, maximum and average.
 */
class MinMaxAvgResponseObject {
    var min: Float = 0f
    var max: Float = 0f
    var avg: Float = 0f
}
