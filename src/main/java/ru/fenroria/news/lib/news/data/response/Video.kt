package ru.fenroria.news.lib.news.data.response

/**
 * The video of a video of the day.
 */
class Video(
    val author: String?,
    val description: String?,
    val previewImage: PhotoBlockResponseObject?,
    val sourceName: String?,
    val url: String?
)
