package ru.fenroria.news.lib.comments.data.response

/**
 * The author of a comment; every field may be absent.
 */
data class UserObject(
    val avatar: String?,
    val email: String?,
    val id: Long?,
    val link: String?,
    val nick: String?,
    val sex: String?,
    val trusted: Boolean?
)
