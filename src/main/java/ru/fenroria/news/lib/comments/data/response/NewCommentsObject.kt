/*
 * Middle level of the new-comments chain, and its nullable data points to a NewDataObject.
 */
package ru.fenroria.news.lib.comments.data.response

data class NewCommentsObject(
    val data: NewDataObject?
)
