/*
 * Recycler list adapter for a comment screen. It registers one delegate per row kind on the
 * inherited delegates manager and edits the inherited items list directly, pairing each edit with
 * the matching range notification. StickyTitleItem and TopCommentsHeaderItem rows are reported as
 * sticky headers. insertData and removeData catch and discard any exception, while insertItems and
 * updateItem let a bad position throw.
 */
package ru.fenroria.news.lib.comments.presentation.adapter

import com.bumptech.glide.h

import unnamed.CommentListController
import unnamed.CommentListener
import unnamed.CommentItem
import unnamed.CommentDelegate
import ru.fenroria.news.lib.comments.presentation.adapter.delegate.CommentTitleDelegate
import unnamed.DividerDelegate
import unnamed.ErrorDelegate
import unnamed.ProgressDelegate
import unnamed.ShowAllCommentsDelegate
import unnamed.SpaceDelegate
import unnamed.StickyTitleItem
import ru.fenroria.news.lib.comments.presentation.adapter.delegate.TopCommentsBlockDelegate
import unnamed.TopCommentsHeaderDelegate
import unnamed.TopCommentsHeaderItem
import unnamed.FontController
import ru.fenroria.news.lib.core.ui.adapter.ListLoadingAdapter
import ru.fenroria.news.lib.core.ui.widget.StickyHeaders

open class CommentListAdapter(
    private val commentListener: CommentListener,
    private val commentListController: CommentListController,
    glide: h,
    fontController: FontController,
    nextPageListener: () -> Unit
) : ListLoadingAdapter(nextPageListener), StickyHeaders {

    /**
     * The comment, top-comments and action delegates share the listener, controller and font
     * controller given to the constructor.
     */
    init {
        delegatesManager.addDelegate(ShowAllCommentsDelegate(commentListener))
        delegatesManager.addDelegate(CommentDelegate(commentListener, commentListController, fontController))
        delegatesManager.addDelegate(ProgressDelegate())
        delegatesManager.addDelegate(DividerDelegate())
        delegatesManager.addDelegate(CommentTitleDelegate())
        delegatesManager.addDelegate(TopCommentsHeaderDelegate(commentListener))
        delegatesManager.addDelegate(TopCommentsBlockDelegate(commentListener, commentListController, fontController))
        delegatesManager.addDelegate(ErrorDelegate(commentListener))
        delegatesManager.addDelegate(SpaceDelegate())
    }

 /**
  * The notification uses count rather than data.size, so callers pass the size of data. If addAll
  * throws, no notification is sent.
  */
 fun insertData(data: List<Any>, position: Int, count: Int) {
        try {
            items.addAll(position, data)
            notifyItemRangeInserted(position, count)
        } catch (e: Exception) {
        }

    }



    fun insertItems(
        position: Int,
        comments: List<CommentItem>
    ) {
        // All inserted positions are notified as a range insert.
        items.addAll(position, comments)
        notifyItemRangeInserted(position, comments.size)
    }

  /**
   * Indexes items directly, so a position outside the list throws.
   */
  override  fun isStickyHeader(position: Int) = items[position] is StickyTitleItem || items[position] is TopCommentsHeaderItem


   /**
    * Removes the range from position up to position + count, not including the end. For example,
    * position 3 and count 2 drops rows 3 and 4. A bad range is caught, and then nothing is
    * notified.
    */
   fun removeData(position: Int, count: Int) {
        try {
            items.subList(position, position + count).clear()
            notifyItemRangeRemoved(position, count)
        } catch (e: Exception) {
        }
    }


    /**
     * Removing and then adding at the same index keeps the row in place, so it is notified as a
     * change rather than a move.
     */
    fun updateItem(item: Any, position: Int) {
        items.removeAt(position)
        items.add(position, item)
        notifyItemChanged(position)
    }

    /**
     * Replaces the whole list and redraws every row without comparing old and new items.
     */
    override fun setItems(model: List<Any>) {
        items.clear()
        items.addAll(model)
        notifyDataSetChanged()
    }


}
