/*
 * Builds the delegate-based adapter for a top news section. The constructor registers one delegate
 * for each kind of row, and they share the section click listener, Glide and newsCount.
 * PlainNewsDelegate reads back into this adapter's items through shouldHaveExtraPadding.
 * Horizontal section rows are supported only when both a shared view pool and a list state
 * controller are passed.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager

import ru.fenroria.news.lib.core.ads.AdsStorage
import ru.fenroria.news.lib.core.ui.adapter.AbstractDelegatesAdapter
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest.HorizontalSectionDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest.HorizontalSubsectSectionDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest.PlainNewsDelegate

import unnamed.AdBlock
import unnamed.NativeAdsDelegate
import unnamed.ExtraPaddingItem
import unnamed.FirstArticleDelegate
import unnamed.HeaderDelegate
import unnamed.NewsItem
import unnamed.ListStateController
import unnamed.SectionLinkListener
import unnamed.SectionHeaderDelegate
import unnamed.SectionItemDelegate
import unnamed.SeparatorDelegate
import unnamed.TitleDelegate

class TopNewsSectionAdapter(
    onSectionClickListener: SectionLinkListener,
    adsStorage: AdsStorage,
    glide: RequestManager,
    newsCount: Int,
    pool: RecyclerView.RecycledViewPool? = null,
    listStateController: ListStateController? = null,
    adBlock: AdBlock,
    showAds: Boolean
) : AbstractDelegatesAdapter<Any, List<NewsItem>>() {

    init {
        // FirstItemPredicate, which is true only for index 0, is handed to FirstArticleDelegate.
        delegatesManager.addDelegate(
            FirstArticleDelegate(
                newsCount, onSectionClickListener, glide, FirstItemPredicate
            )
        )
        delegatesManager.addDelegate(
            SectionItemDelegate(onSectionClickListener, glide, newsCount)
        )
        delegatesManager.addDelegate(
            SectionHeaderDelegate(onSectionClickListener)
        )
        delegatesManager.addDelegate(
            TitleDelegate(onSectionClickListener)
        )
        delegatesManager.addDelegate(
            SeparatorDelegate(onSectionClickListener)
        )
        // The lambda defers to shouldHaveExtraPadding, so the check reads the items present when
        // it is called, not those present at construction.
        delegatesManager.addDelegate(
            PlainNewsDelegate(
                onSectionClickListener,
                ({ i: Int -> shouldHaveExtraPadding(i) }),
                glide,
                newsCount
            )
        )
        // Native ads get the ad storage, the ad block and the showAds flag; the third argument is
        // a lambda that does nothing.
        delegatesManager.addDelegate(NativeAdsDelegate(adsStorage, adBlock, {}, showAds))

        if (pool != null && listStateController != null) delegatesManager.apply {
            // pool and listStateController default to null; the horizontal delegates are
            // registered only when both are given.
            addDelegate(
                HorizontalSectionDelegate(
                    pool,
                    onSectionClickListener,
                    listStateController,
                    glide,
                    newsCount
                )
            )
            // The null check above smart-casts pool and listStateController to non-null, so this call
            // needs no further checks.
            addDelegate(
                HorizontalSubsectSectionDelegate(
                    pool,
                    onSectionClickListener,
                    listStateController,
                    glide,
                    newsCount
                )
            )
        }
        delegatesManager.addDelegate(HeaderDelegate(onSectionClickListener))
    }

    /**
     * True when a next item exists and is an ExtraPaddingItem. For example, with 5 items, i = 4
     * gives false because 5 < 5 fails, and this bound check keeps items[i + 1] in range.
     */
    private fun shouldHaveExtraPadding(i: Int): Boolean =
        (i + 1 < items.size && items[i + 1] is ExtraPaddingItem)

    /**
     * Replaces all items; no notify call is made here.
     */
    public override fun setItems(model: List<NewsItem>) {
        items.clear()
        items.addAll(model)
    }
}
