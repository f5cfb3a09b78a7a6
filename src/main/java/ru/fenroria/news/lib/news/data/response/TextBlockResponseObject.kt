package ru.fenroria.news.lib.news.data.response

/**
 * A plain text block.
 */
class TextBlockResponseObject(val text: String) : BlockElementResponseObject
