/*
 * Photo block element with pixel width and height, an optional URL, author and description, an
 * image type that defaults to empty, and resize parameters.
 */
package ru.fenroria.news.lib.news.data.response

class PhotoBlockResponseObject(val author: String?,
                               val description: String?,
                               val height: Int,
                               val width: Int,
                               val url: String?,
                               val imageType: String? = "",
                               val resizeParams: ResizeParams) : BlockElementResponseObject
