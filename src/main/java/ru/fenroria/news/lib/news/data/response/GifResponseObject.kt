/*
 * Block element for a GIF with a required URL, width and height, plus an optional description and
 * author.
 */
package ru.fenroria.news.lib.news.data.response

class GifResponseObject(val description: String?,
                        val author: String?,
                        val url: String,
                        val height: Int,
                        val width: Int): BlockElementResponseObject
