package ru.fenroria.news.lib.news.presentation.model.newslist

import androidx.recyclerview.widget.DiffUtil
import unnamed.AdListItem
import unnamed.ErrorListItem
import unnamed.ListItem
import unnamed.NewsItem

/**
 * Diff callback for the news feed list.
 */
internal class NewsDiffCallback(
    private val oldList: List<ListItem>,
    private val newList: List<ListItem>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        // Uses non-short-circuit `or`, so every clause is evaluated, and the smart casts hold only
        // inside each clause. Any two ad items, or any two error items, count as the same slot.
        return (old is NewsItem && new is NewsItem &&
                old.news().id() == new.news().id()) or
                (old is AdListItem && new is AdListItem) or
                (old is ErrorListItem && new is ErrorListItem)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        // Only title, comment count and photo url decide a rebind; other news fields can change
        // without a redraw. Error items always return false here, so they are always rebound.
        return (old is NewsItem && new is NewsItem &&
                old.news().title() == new.news().title() &&
                old.news().commentsCount() == new.news().commentsCount() &&
                old.news().photo()?.url() == new.news().photo()?.url()) or
                (old is AdListItem && new is AdListItem)
    }
}
