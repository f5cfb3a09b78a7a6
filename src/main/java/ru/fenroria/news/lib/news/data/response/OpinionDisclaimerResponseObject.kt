package ru.fenroria.news.lib.news.data.response

/**
 * The note that an article is its author's opinion.
 */
class OpinionDisclaimerResponseObject(val text: String) : BlockElementResponseObject
