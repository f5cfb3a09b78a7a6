/*
 * Moxy contract for the article screen. State commands keep one latest call each and are replayed
 * to a reattached view. Commands marked OneExecution run only once, so a dial, share, link or
 * gallery opening is not repeated after recreation. updateItem is one-shot too: it is not replayed
 * onto whatever list a new view holds.
 */
package ru.fenroria.news.lib.news.presentation.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import unnamed.LinkDescriptor

/**
 * An article: its blocks, the loading and error states, the comments button, the favourite mark,
 * and the one-time actions (share, dial, open a link or the gallery, scroll); a new view gets the
 * last state of each and none of the actions.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface NewsDetailsFragmentView : MvpView {
    fun showLoading()

    fun showDetails(detailsBlocks: List<Any>)

    fun showItems(list: List<Any>)

    fun updateItems(map: List<Any>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun updateItem(position: Int, index: Int, postponed: Boolean)

    fun showError(error: Throwable)

    fun showWebPage(url: String)

    fun setProgressVisible(visible: Boolean)

    fun showProgressBar()

    fun setRefreshing(refreshing: Boolean)

    fun showFavorite(isFavorite: Boolean)

    /**
     * Kept as state, so a shown dialog reappears on a new view until it is hidden with false.
     */
    fun showMatureDialog(show: Boolean)

    fun showCommentButton(show: Boolean, count: Long?)

    fun setAddCommentMode(enabled: Boolean)

    fun updateCommentsCount(count: Long)

    /**
     * Show and hide are separate commands, each keeping its own last call; replay follows the
     * order of those calls, so the label ends as the later of the two left it.
     */
    fun showNewPostsLabel(count: Int)

    fun hideNewPostsLabel()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideAds()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showVoteError()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun shareText(text: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun dial(phone: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openLink(link: String)

    /**
     * Opens an address in the Instagram app when it is installed, else in any app that shows it.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showTitle(link: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun downloadDocument(document: LinkDescriptor)

    /**
     * One-shot like the gallery opening, so a recreated view never re-prepares a transition it
     * will not run.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun prepareSharedView(position: Int, photoIndex: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openGallery()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun scrollTo(position: Int)

    /**
     * Both scroll commands are one-shot, so a reattached view keeps its own scroll position
     * instead of jumping back.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun postScrollTo(position: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun scrollToComment(position: Int)
}
