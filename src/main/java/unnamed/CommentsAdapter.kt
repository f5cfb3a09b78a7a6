/*
 * Adapter for a comments list that uses delegates. The init block registers one delegate per row
 * type, and the delegates manager chooses the delegate that renders each item. It also marks
 * sticky header rows, replaces the whole list, and removes ranges of items.
 */
package unnamed

import android.content.Context
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.comments.presentation.adapter.delegate.CommentTitleDelegate
import ru.fenroria.news.lib.comments.presentation.adapter.delegate.TopCommentsBlockDelegate as ReplyItem
import ru.fenroria.news.lib.core.ui.adapter.ListLoadingAdapter
import ru.fenroria.news.lib.core.ui.widget.StickyHeaders

open class CommentsAdapter(
    private val commentListener: CommentListener,
    private val commentListController: ListController,
    fontController: FontController,
    private val context: Context,
    private val adsConfig: AdsConfig,
    nextPageListener: () -> Unit
) : ListLoadingAdapter(nextPageListener), StickyHeaders {

    init {
        delegatesManager.apply {
            addDelegate(CommentsTitleDelegate(commentListener) as AdapterDelegate<List<Any>>)
            addDelegate(RecommendedItem(commentListener, commentListController, fontController))
            addDelegate(EmptyStateItem())
            addDelegate(BottomErrorAdapter())
            addDelegate(CommentTitleDelegate())
//PENDING             addDelegate(CommentFooterItem(commentListener))
            addDelegate(ReplyItem(commentListener, commentListController, fontController))
            addDelegate(CommentHeaderItem(commentListener))
            addDelegate(AdHeaderItem(adsConfig.adBlock()))
//PENDING             addDelegate(ArticleAdItem(adsConfig.articleAd, context))
        }
    }

    /**
     * A row is sticky when it is a CommentsBlockTitleItem or a StickyItem; position must be a
     * valid index into items.
     */
    override fun isStickyHeader(position: Int): Boolean {
        return items[position] is CommentsBlockTitleItem || items[position] is StickyItem
    }

    /**
     * This removes indices start to start+count-1, so start 2 and count 3 removes 2, 3 and 4. An
     * out-of-range index makes subList throw; the exception is swallowed, and then no items are
     * removed and no change is reported.
     */
    fun removeItemRange(start: Int, count: Int){
        try {
            items.subList(start, start + count).clear()
            notifyItemRangeRemoved(start, count)
        }catch (e: Exception){ }
    }

    /**
     * Full replacement with notifyDataSetChanged, so every row rebinds and no item animations run.
     */
    override fun setItems(model: List<Any>){
        items.clear()
        items.addAll(model)
        notifyDataSetChanged()
    }

}
