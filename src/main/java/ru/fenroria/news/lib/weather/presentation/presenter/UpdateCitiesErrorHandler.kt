/*
 * Receives errors from the city weather update and ignores them.
 */
package ru.fenroria.news.lib.weather.presentation.presenter

object UpdateCitiesErrorHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {

    }
}
