/*
 * Receives errors from the forecast stream and ignores them.
 */
package ru.fenroria.news.lib.weather.presentation.presenter

object WeatherErrorHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {

    }
}
