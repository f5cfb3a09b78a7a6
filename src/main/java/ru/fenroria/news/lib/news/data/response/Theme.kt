package ru.fenroria.news.lib.news.data.response

/**
 * The theme of a supercover and its records.
 */
class Theme(
    val id: Long,
    val link: String?,
    val title: String?,
    val records: List<Record>?
)
