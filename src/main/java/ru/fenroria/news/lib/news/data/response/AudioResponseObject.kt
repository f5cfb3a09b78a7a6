package ru.fenroria.news.lib.news.data.response

/**
 * An audio block.
 */
class AudioResponseObject(val author: String,
                          val description: String,
                          val previewImage: PhotoBlockResponseObject?,
                          val url: String) : BlockElementResponseObject
