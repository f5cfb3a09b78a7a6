package ru.fenroria.news.lib.weather.presentation.presenter

/**
 * Receives errors from the delete-city call and ignores them.
 */
object DeleteCityErrorHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {

    }
}
