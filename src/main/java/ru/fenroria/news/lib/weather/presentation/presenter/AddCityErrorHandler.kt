/*
 * Receives errors from the add-city call and ignores them.
 */
package ru.fenroria.news.lib.weather.presentation.presenter

object AddCityErrorHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {

    }
}
