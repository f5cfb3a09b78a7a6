package ru.fenroria.news.lib.news.data.response

/**
 * The foreign agent notice of an article.
 */
class ForeignAgentBlockResponseObject(val content: String) : BlockElementResponseObject
