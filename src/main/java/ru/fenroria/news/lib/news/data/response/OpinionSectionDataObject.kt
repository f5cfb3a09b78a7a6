package ru.fenroria.news.lib.news.data.response

/**
 * An opinion of the digest's opinions section.
 */
class OpinionSectionDataObject(
    val id: Long,
    val authors: List<Author>?,
    val commentsCount: Int?,
    val header: String?,
    val isCommentsAllowed: Boolean?,
    val mainPhoto: String?,
    val publishAt: String?,
    val updatedAt: String?,
    val subheader: String?,
    val urls: UrlsResponseObject?,
    val viewsCount: Int?,
    val viewType: String?
) : ListData
