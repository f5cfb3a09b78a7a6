package ru.fenroria.news.lib.news.data.response

/**
 * The data of a digest section that comes as one object.
 */
interface Section
