/*
 * Lets a query through only if it has at least one character.
 */
package ru.fenroria.news.lib.weather.presentation.presenter

object QueryNotEmptyPredicate : (String) -> Boolean {
    override fun invoke(query: String): Boolean {
        return query.length > 0
    }
}
