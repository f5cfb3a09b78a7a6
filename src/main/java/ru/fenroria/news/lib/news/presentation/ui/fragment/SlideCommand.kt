/*
 * Kept apart from PageViewOperator, so a holder can offer closing and nothing else.
 */
package ru.fenroria.news.lib.news.presentation.ui.fragment

/**
 * What a story page asks of the pager that holds it: to close the stories.
 */
interface SlideCommand {
    fun closeStories()
}
