package ru.fenroria.news.lib.news.data.response

/**
 * The masks that the url of a resized photo is built from.
 */
class ResizeParams(
    val hashMask: String?,
    val pathMask: String?
)
