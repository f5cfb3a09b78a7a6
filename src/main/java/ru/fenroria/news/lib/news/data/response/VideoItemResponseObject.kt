package ru.fenroria.news.lib.news.data.response

/**
 * A video block.
 */
class VideoItemResponseObject(val author: String,
                              val description: String,
                              val url: String,
                              val previewImage: PhotoBlockResponseObject?) : BlockElementResponseObject
