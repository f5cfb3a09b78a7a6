package unnamed

import android.content.Context
import ru.fenroria.news.lib.core.ui.widget.StickyHeaders

/**
 * Comment list adapter; the init block registers one delegate for each item kind it can show.
 */
open class CommentsAdapter(
    private val commentListener: CommentListener,
    private val commentListController: ListController,
    fontController: FontController,
    private val context: Context,
    private val adsConfig: AdsConfig,
    nextPageListener: () -> Unit
) : ItemsAdapter2(nextPageListener), StickyHeaders {

    init {
        createHolder().apply {
            add(CommentsTitleDelegate(commentListener))
            add(RecommendedItem(commentListener, commentListController, fontController))
            add(EmptyStateItem())
            add(ErrorItem())
            add(CommentTitleDelegate())
            add(CommentFooterItem(commentListener))
            add(ReplyItem(commentListener, commentListController, fontController))
            add(CommentHeaderItem(commentListener))
            add(AdHeaderItem(adsConfig.adHeader))
            add(ArticleAdItem(adsConfig.articleAd, context))
        }
    }

    /**
     * Block titles and StickyItem entries pin to the top while scrolling.
     */
    override fun isStickyHeader(position: Int): Boolean {
        return items[position] is CommentsBlockTitleItem || items[position] is StickyItem
    }

    /**
     * A range outside the list throws from subList; the exception is swallowed, so nothing is
     * removed and no notification is sent.
     */
    fun removeItemRange(start: Int, count: Int){
        try {
            items.subList(start, start + count).clear()
            notifyItemRangeRemoved(start, count)
        }catch (e: Exception){ }
    }

    /**
     * Replaces the whole list and triggers a full refresh, with no per-item change animations.
     */
    open fun setItems(model: List<Any>){
        items.clear()
        items.addAll(model)
        notifyDataSetChanged()
    }

}
