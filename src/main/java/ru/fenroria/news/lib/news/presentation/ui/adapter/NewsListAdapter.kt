/*
 * Shows a news feed through delegates and asks for the next page as the user nears the end. The
 * item delegate and BottomLoadingDelegate are always registered, and the ad delegate only when
 * storage, block settings and a context are all present. setItems diffs the new content against
 * the current items, and showBottomLoading adds or removes a single trailing LoadingItem.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import ru.fenroria.news.lib.core.ads.AdsStorage
import ru.fenroria.news.lib.core.ui.adapter.AbstractDelegatesAdapter
import ru.fenroria.news.lib.news.presentation.model.newslist.NewsDiffCallback
import unnamed.AdBlock
import unnamed.AdListAdapter
import unnamed.AdsConfig
import unnamed.BottomLoadingDelegate
import unnamed.ListItemStyle
import unnamed.LoadingItem
import unnamed.NewsListAdapter2
import unnamed.NewsListContent
import unnamed.NewsPageParams
import unnamed.ResultCallback

open class NewsListAdapter(
    private val onListItemClickListener: ResultCallback,
    private val nextPageListener: () -> Unit,
    listItemStyle: ListItemStyle,
    listAdsLayout: NewsPageParams? = null,
    adsStorage: AdsStorage? = null,
    adsConfig: AdsConfig? = null,
    glide: RequestManager,
    spanCount: Int,
    private val adBlock: AdBlock? = null,
    private val context: Context? = null,
    private val isTestMode: Boolean
) : AbstractDelegatesAdapter<Any, NewsListContent>() {

    init {
        delegatesManager.apply {
            addDelegate(NewsListAdapter2(onListItemClickListener, listItemStyle, listAdsLayout, glide, spanCount))
            addDelegate(BottomLoadingDelegate<Any>())

            // All three must be non-null, while adsConfig and listAdsLayout play no part in this
            // check.
            if (adsStorage != null && adBlock != null && context != null) {
                addDelegate(AdListAdapter(adsStorage, adBlock, isTestMode))
            }
        }
    }

    private fun isBottomLoadingShowed(): Boolean {
        return try {
            if (items.size == 0) false
            else items[items.size - 1] is LoadingItem
        } catch (e: Exception) {
            false
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // Fires when the row five from the end binds: with 20 items, binding position 15 calls
        // nextPageListener. It fires again whenever that row rebinds, and with fewer than 5 items
        // the target is negative, so it never fires.
        if (position == items.size - 5) nextPageListener()
    }

    fun showBottomLoading(show: Boolean) {
        try {
            if (items.size == 0) return

            // An empty list never gets a loader, and these checks keep at most one LoadingItem at
            // the tail.
            if (show && !isBottomLoadingShowed()) {
                items.add(LoadingItem())
                notifyItemInserted(items.size - 1)
            } else if (!show && isBottomLoadingShowed()) {
                val index = items.size - 1
                items.removeAt(index)
                notifyItemRemoved(index)
            }
        } catch (e: Exception) {

        }
    }

    override fun setItems(model: NewsListContent) {
        try {
            // old is a copy taken before clearing. The diff is computed against the previous
            // contents, and it is dispatched only after items hold the new list.
            val old = items.toList()
            val new = model.items
            val result = DiffUtil.calculateDiff(NewsDiffCallback(old, new))

            items.clear()
            items.addAll(model.items)

            result.dispatchUpdatesTo(this)
        } catch (e: Exception) {

        }
    }
}
