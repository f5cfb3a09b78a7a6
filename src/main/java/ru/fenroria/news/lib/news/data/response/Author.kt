/*
 * Author with required id and avatar; other fields may be null.
 */
package ru.fenroria.news.lib.news.data.response

class Author(
    val id: Long,
    val avatar: Avatar,
    val jobPosition: String?,
    val name: String?,
    val url: String?
)
