package ru.fenroria.news.lib.news.data.response

/**
 * An answer of an images poll. No code reads its values yet.
 */
class AnswerResponseObject
