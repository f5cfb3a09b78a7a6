/*
 * Holds two nullable strings named comment and thread.
 */
package ru.fenroria.news.lib.comments.data.response

data class LinksObject(
    val comment: String?,
    val thread: String?
)
