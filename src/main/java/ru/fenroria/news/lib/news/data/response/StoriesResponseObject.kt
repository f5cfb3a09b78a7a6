/*
 * One story with title, cover image and slides; imageLink is mutable, unlike the other fields.
 */
package ru.fenroria.news.lib.news.data.response

data class StoriesResponseObject(
        val id: Long? = null,
        val title: String? = null,
        val image: PhotoBlockResponseObject? = null,
        val slides: List<SlideResponseObject>? = null,
        var imageLink: String? = null
)
