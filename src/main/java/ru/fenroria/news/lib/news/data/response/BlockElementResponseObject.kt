package ru.fenroria.news.lib.news.data.response

/**
 * One block of an article's text, as NewsBlocksDeserializer builds it from the block's type.
 */
interface BlockElementResponseObject
