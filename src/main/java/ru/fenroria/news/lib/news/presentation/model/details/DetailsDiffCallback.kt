/*
 * Tells DiffUtil how the blocks of an article details screen changed between two untyped
 * snapshots. Identity is decided per block type: most match by id, photos by URL, article info by
 * the ids of both parts, dividers and spacers by full equality, and the rest match any instance of
 * the same type. Once two positions count as the same item, equals decides their contents, so an
 * edit there becomes an update rather than a move or insert.
 */
package ru.fenroria.news.lib.news.presentation.model.details

import androidx.recyclerview.widget.DiffUtil
import unnamed.AdItem
import unnamed.ArticleInfoItem
import unnamed.BannerItem
import unnamed.ButtonItem
import unnamed.CaptionItem
import unnamed.ChartItem
import unnamed.CommentItem
import unnamed.DividerItem
import unnamed.EmptyItem
import unnamed.FooterItem
import unnamed.GalleryItem
import unnamed.HeaderItem
import unnamed.HtmlContentItem
import unnamed.ImageItem
import unnamed.ImagesPollItem
import unnamed.InfoItem
import unnamed.LinkItem
import unnamed.LinkListItem
import unnamed.MapItem
import unnamed.ParagraphItem
import unnamed.PhotoItem
import unnamed.PollItem
import unnamed.QuoteItem
import unnamed.RatingItem
import unnamed.SeparatorItem
import unnamed.SocialItem
import unnamed.SpacerItem
import unnamed.StatsItem
import unnamed.TableItem
import unnamed.TagItem
import unnamed.TextBlockItem
import unnamed.TitleItem
import unnamed.VideoItem

internal class DetailsDiffCallback(
    private val oldList: List<Any>,
    private val newlist: List<Any>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newlist.size

    /**
     * Pairs of different types fall through to the else branch and return false, so a block that
     * changes type is reported as a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newlist[newItemPosition]
        return when {
            // For header, empty, separator and every type from InfoItem onward, any two instances
            // of the same type are the same item, so two headers with different text become one
            // change instead of a remove and insert.
            old is HeaderItem && new is HeaderItem -> true
            old is HtmlContentItem && new is HtmlContentItem -> new.id() == old.id()
            old is EmptyItem && new is EmptyItem -> true
            old is PhotoItem && new is PhotoItem -> old.url() == new.url()
            old is ParagraphItem && new is ParagraphItem -> old.id() == new.id()
            // Both halves must keep their ids; if only the second part's id changes, the whole row
            // counts as a different item.
            old is ArticleInfoItem && new is ArticleInfoItem -> old.firstPart().id() == new.firstPart().id() && old.secondPart().id() == new.secondPart().id()
            old is SeparatorItem && new is SeparatorItem -> true
            old is ImageItem && new is ImageItem -> old.id() == new.id()
            old is GalleryItem && new is GalleryItem -> old.id() == new.id()
            old is LinkListItem && new is LinkListItem -> old.id() == new.id()
            old is TextBlockItem && new is TextBlockItem -> old.id() == new.id()
            old is LinkItem && new is LinkItem -> old.id() == new.id()
            // Identity here is full equality, so any edited divider is seen as removed and
            // replaced.
            old is DividerItem && new is DividerItem -> old == new
            old is ButtonItem && new is ButtonItem -> old.id() == new.id()
            old is VideoItem && new is VideoItem -> old.id() == new.id()
            old is PollItem && new is PollItem -> old.id() == new.id()
            old is QuoteItem && new is QuoteItem -> old.id() == new.id()
            old is TitleItem && new is TitleItem -> old.id() == new.id()
            old is TagItem && new is TagItem -> old.id() == new.id()
            old is TableItem && new is TableItem -> old.id() == new.id()
            old is SpacerItem && new is SpacerItem -> old == new
            old is InfoItem && new is InfoItem -> true
            old is AdItem && new is AdItem -> true
            old is CommentItem && new is CommentItem -> true
            old is StatsItem && new is StatsItem -> true
            old is BannerItem && new is BannerItem -> true
            old is RatingItem && new is RatingItem -> true
            old is CaptionItem && new is CaptionItem -> true
            old is ChartItem && new is ChartItem -> true
            old is MapItem && new is MapItem -> true
            old is SocialItem && new is SocialItem -> true
            old is ImagesPollItem && new is ImagesPollItem -> true
            old is FooterItem && new is FooterItem -> true
            else -> false
        }
    }

    /**
     * Relies on each item's equals; items with reference equality match only when they are the
     * same instance.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition] == newlist[newItemPosition]
}
