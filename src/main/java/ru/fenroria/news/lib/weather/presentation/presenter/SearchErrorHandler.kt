/*
 * Receives errors from the city search stream and ignores them.
 */
package ru.fenroria.news.lib.weather.presentation.presenter

object SearchErrorHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {

    }
}
