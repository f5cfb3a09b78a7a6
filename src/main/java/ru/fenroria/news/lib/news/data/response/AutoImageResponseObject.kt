package ru.fenroria.news.lib.news.data.response

import unnamed.ag6

/**
 * Missing image URLs become empty strings, not null.
 */
data class AutoImageResponseObject(
    @ag6("image320x240")
    val image320x240: String = "",
    @ag6("image92x69")
    val image92x69: String = ""
)
