package ru.fenroria.news.lib.news.data.response

/**
 * An embedded page.
 */
class IFrameBlockResponseObject(val src: String,
                                val content: String,
                                val author: String) : BlockElementResponseObject
