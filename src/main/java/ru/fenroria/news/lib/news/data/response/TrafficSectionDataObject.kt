package ru.fenroria.news.lib.news.data.response

/**
 * The traffic level of the digest's traffic widget.
 */
class TrafficSectionDataObject(
    val icon: String?,
    val level: Int,
    val link: String?
) : Section
