/*
 * One story slide with image, position and reference; imageLink alone is mutable, so it can be
 * filled after decoding.
 */
package ru.fenroria.news.lib.news.data.response

data class SlideResponseObject(
        val id: Long? = null,
        val image: PhotoBlockResponseObject? = null,
        val position: Int? = null,
        val reference: ReferenceStoriesResponseObject? = null,
        var imageLink: String? = null
)
