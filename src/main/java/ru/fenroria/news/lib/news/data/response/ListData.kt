package ru.fenroria.news.lib.news.data.response

/**
 * An item of a digest section that comes as a list.
 */
interface ListData
