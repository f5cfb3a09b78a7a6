package ru.fenroria.news.lib.news.data.response

/**
 * A video of the day.
 */
class VideosResponseObject(
    val id: Long,
    val header: String?,
    val publishAt: String?,
    val updatedAt: String?,
    val url: String?,
    val video: Video?
) : ListData
