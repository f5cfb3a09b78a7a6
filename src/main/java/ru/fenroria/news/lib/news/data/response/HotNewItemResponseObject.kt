package ru.fenroria.news.lib.news.data.response

/**
 * A hot news item of the menu answer. No code reads its values yet.
 */
class HotNewItemResponseObject
