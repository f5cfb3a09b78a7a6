package ru.fenroria.news.lib.news.data.response

/**
 * A theme of a news list's meta. No code reads its values yet.
 */
class ThemeResponseObject
