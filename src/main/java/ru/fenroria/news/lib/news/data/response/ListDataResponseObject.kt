package ru.fenroria.news.lib.news.data.response

/**
 * The data of a news list answer. No code reads its values yet.
 */
class ListDataResponseObject
