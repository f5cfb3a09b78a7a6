/*
 * Diffs a news feed of stories, ad slots and an error row: stories match by data id and are
 * compared on title, comment count and main photo URL, while ads and errors match any instance of
 * their type.
 */
package ru.fenroria.news.lib.news.presentation.model.newslist

import androidx.recyclerview.widget.DiffUtil
import unnamed.ErrorItem
import unnamed.ListAdsItem
import unnamed.ListNewsItem

internal class NewsDiffCallback(
    private val oldList: List<Any>,
    private val newList: List<Any>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        return (old is ListNewsItem && new is ListNewsItem &&
                old.newsData.id == new.newsData.id) or
                (old is ListAdsItem && new is ListAdsItem) or
                (old is ErrorItem && new is ErrorItem)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        // An error row is never reported as unchanged, so every diff issues a change for it; a
        // story with the same id but a new comment count is also a change.
        return (old is ListNewsItem && new is ListNewsItem &&
                old.newsData.title == new.newsData.title &&
                old.newsData.commentsCount == new.newsData.commentsCount &&
                old.newsData.mainPhoto?.url == new.newsData.mainPhoto?.url) or
                (old is ListAdsItem && new is ListAdsItem)
    }
}
