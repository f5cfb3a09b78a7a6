package ru.fenroria.news.lib.news.data.response

/**
 * A block whose content opens under its title.
 */
class SpoilerBlockResponseObject(val content: String,
                                 val title: String) : BlockElementResponseObject
