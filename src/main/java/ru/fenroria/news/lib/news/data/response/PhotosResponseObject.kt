package ru.fenroria.news.lib.news.data.response

/**
 * A photo of the day.
 */
class PhotosResponseObject(
    val id: Long,
    val header: String?,
    val image: PhotoBlockResponseObject?,
    val publishAt: String?,
    val updatedAt: String?,
    val url: String?
) : ListData
