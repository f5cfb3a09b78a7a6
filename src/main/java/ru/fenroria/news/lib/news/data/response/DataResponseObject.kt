/*
 * A page of posts with a total count and an updates status, all nullable.
 */
package ru.fenroria.news.lib.news.data.response

data class DataResponseObject(
    val posts: MutableList<PostItemResponseObject>?,
    val total: Int?,
    val updatesStatus: String?
)
