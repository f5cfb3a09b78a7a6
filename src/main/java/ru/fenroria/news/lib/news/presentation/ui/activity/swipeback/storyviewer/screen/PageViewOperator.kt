/*
 * Gives each page one callback surface into the viewer, so paging, closing and reporting all go
 * through whoever implements it.
 */
package ru.fenroria.news.lib.news.presentation.ui.activity.swipeback.storyviewer.screen

/**
 * The story viewer as its pages see it: moving between users' stories, closing, and what a page
 * reports (a reaction, a slide seen, a link opened).
 */
interface PageViewOperator {
    fun nextPageView()

    fun backPageView()

    fun closeStories()

    fun sentReaction(storyId: Long, reaction: String)

    /**
     * pollId may be null; viewTime comes as an Int.
     */
    fun sendView(pollId: Long?, viewTime: Int)

    fun openNews(url: String)
}
