/*
 * Receives errors from saving the chosen city and ignores them.
 */
package ru.fenroria.news.lib.weather.presentation.presenter

object SaveChosenCityErrorHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {

    }
}
