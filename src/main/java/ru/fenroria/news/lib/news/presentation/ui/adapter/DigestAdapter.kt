/*
 * Builds the digest screen's RecyclerView adapter: construction registers a fixed set of delegates
 * with the inherited delegatesManager, handing them the shared view pool, Glide request manager,
 * click listeners, list-state controller and ad sources. setItems flattens a DigestModel into the
 * inherited items list, section by section, through the screen's ScreenType. Two delegates get
 * callbacks back into this adapter, isFirstArticle and shouldHaveExtraPadding, which inspect
 * neighbouring entries of that same list each time they run, so their answers follow whatever
 * setItems last stored. Saving and restoring state is handed to the same ListStateController the
 * section delegates were given.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager

import unnamed.AdBlock
import unnamed.AdsConfig
import ru.fenroria.news.lib.core.ads.AdsStorage
import ru.fenroria.news.lib.core.ui.adapter.AbstractDelegatesAdapter
import unnamed.FeedController
import unnamed.HotNewController
import unnamed.ListStateController
import unnamed.SharedElementObserver
import unnamed.StoriesController
import unnamed.SectionLinkListener
import unnamed.WidgetListener
import unnamed.ArticleItem
import unnamed.DigestModel
import unnamed.ExtraPaddingItem
import unnamed.ImageShape
import unnamed.LayoutNewsItem
import unnamed.ScreenType
import unnamed.SectionStyle

import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest.AutoSectionDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest.FeedSectionDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest.HorizontalSectionDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest.HorizontalSubsectSectionDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest.NewsItemDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest.OpinionDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest.PhotosSectionDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest.PlainNewsDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest.StoriesContainerDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest.TopNewsSectionDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest.VideosSectionDelegate
import unnamed.NativeAdsDelegate
import unnamed.DividerDelegate
import unnamed.FirstArticleDelegate
import unnamed.HeaderDelegate
import unnamed.HotNewDelegate
import unnamed.SectionHeaderDelegate
import unnamed.SectionItemDelegate
import unnamed.SeparatorDelegate
import unnamed.TitleDelegate

/**
 * layoutStrategy defaults to ScreenType.DEFAULT, but the parameters after it have no defaults, so
 * it can only be left out when the call uses named arguments.
 */
class DigestAdapter(
    recycledViewPool: RecyclerView.RecycledViewPool,
    onSectionClickListener: SectionLinkListener,
    onWidgetClickListener: WidgetListener,
    adsStorage: AdsStorage,
    adsConfig: AdsConfig,
    feedController: FeedController,
    private val layoutStrategy: ScreenType = ScreenType.DEFAULT,
    private val listStateController: ListStateController,
    glide: RequestManager,
    sharedElementObserver: SharedElementObserver,
    onSharedViewChanged: (View) -> Unit,
    maxNewsCount: Int,
    hotNewController: HotNewController,
    storiesController: StoriesController,
    private val adBlock: AdBlock,
    hasAds: Boolean,
    onAdLoadIsOver: () -> Unit,
    context: Context
) : AbstractDelegatesAdapter<Any, DigestModel>() {

    /**
     * Registration runs once, in the order written. The five delegates given recycledViewPool
     * (photos, videos, both horizontal kinds and top news) all share that one pool together with
     * listStateController.
     */
    init {
        delegatesManager.apply {
            addDelegate(HeaderDelegate(onSectionClickListener))
            addDelegate(
                PhotosSectionDelegate(
                    recycledViewPool,
                    onSectionClickListener,
                    listStateController,
                    glide,
                    sharedElementObserver,
                    onSharedViewChanged,
                    maxNewsCount
                )
            )
            addDelegate(
                VideosSectionDelegate(
                    recycledViewPool,
                    onSectionClickListener,
                    listStateController,
                    glide,
                    maxNewsCount
                )
            )
            addDelegate(NewsItemDelegate(ImageShape.CIRCLE, onSectionClickListener))
            addDelegate(TitleDelegate(onSectionClickListener))
            addDelegate(SectionHeaderDelegate(onSectionClickListener))
            addDelegate(DividerDelegate(onSectionClickListener, glide, context))
            // The trailing lambda is a callback, not a value: FirstArticleDelegate calls it with
            // an index into items and gets isFirstArticle's answer for the list as it is at that
            // moment.
            addDelegate(
                FirstArticleDelegate(
                    maxNewsCount,
                    onSectionClickListener,
                    glide
                ) { isFirstArticle(it) }
            )
            addDelegate(
                HorizontalSectionDelegate(
                    recycledViewPool,
                    onSectionClickListener,
                    listStateController,
                    glide,
                    maxNewsCount
                )
            )
            addDelegate(
                HorizontalSubsectSectionDelegate(
                    recycledViewPool,
                    onSectionClickListener,
                    listStateController,
                    glide,
                    maxNewsCount
                )
            )
            addDelegate(
                OpinionDelegate(onSectionClickListener)
            )
            addDelegate(
                AutoSectionDelegate(
                    onWidgetClickListener,
                    listStateController,
                    SectionStyle.DIGEST
                )
            )
            // Like the lambda above, this one is called later with an index and reads the current
            // items, so it stays correct after setItems refills the list.
            addDelegate(
                PlainNewsDelegate(
                    onSectionClickListener,
                    { index -> shouldHaveExtraPadding(index) },
                    glide,
                    maxNewsCount
                )
            )
            // NativeAdsDelegate and TopNewsSectionDelegate each get the result of their own
            // adsConfig.adBlock() call plus the same adsStorage and hasAds; only the native-ads
            // delegate receives onAdLoadIsOver.
            addDelegate(NativeAdsDelegate(adsStorage, adsConfig.adBlock(), onAdLoadIsOver, hasAds))
            addDelegate(
                TopNewsSectionDelegate(
                    onSectionClickListener,
                    adsStorage,
                    glide,
                    maxNewsCount,
                    recycledViewPool,
                    listStateController,
                    adsConfig.adBlock(), hasAds
                )
            )
            addDelegate(
                SectionItemDelegate(onSectionClickListener, glide, maxNewsCount)
            )
            addDelegate(SeparatorDelegate(onSectionClickListener))
            addDelegate(
                FeedSectionDelegate(
                    onSectionClickListener,
                    listStateController,
                    feedController,
                    glide
                )
            )
            addDelegate(HotNewDelegate(onSectionClickListener, hotNewController))
            addDelegate(StoriesContainerDelegate(onSectionClickListener, storiesController))
        }
    }

    /**
     * Refills the existing list rather than replacing it: clear(), then one addAll per section in
     * model order with the rows layoutStrategy.createItems builds for it. A model with no sections
     * leaves items empty. Reusing the list object is what lets the index callbacks see the new
     * rows.
     */
    override fun setItems(model: DigestModel) = with(items) {
        clear()
        model.sections.forEach {
            addAll(layoutStrategy.createItems(it))
        }
    }

    /**
     * True at index 0, or when the entry just before is an ArticleItem, either bare or as the item
     * of a LayoutNewsItem. Example: items [header, ArticleItem, X] gives false for 1 and true for
     * 2. itemIndex must be at most items.size so that itemIndex - 1 is a valid index.
     */
    private fun isFirstArticle(itemIndex: Int): Boolean {
        if (itemIndex == 0) {
            return true
        }

        val prevItem = items[itemIndex - 1]
        if (prevItem is ArticleItem ||
            (prevItem as? LayoutNewsItem)?.item is ArticleItem
        ) {
            return true
        }

        return false
    }

    /**
     * True only when a following entry exists and it is an ExtraPaddingItem, bare or wrapped in a
     * LayoutNewsItem. For the last index, index + 1 equals items.size, so the answer is false;
     * with items [A, ExtraPaddingItem], index 0 gives true.
     */
    private fun shouldHaveExtraPadding(index: Int): Boolean {
        if (index + 1 < items.size &&
            (items[index + 1] is ExtraPaddingItem || (items[index + 1] as? LayoutNewsItem)?.item is ExtraPaddingItem)
        ) {
            return true
        }
        return false
    }

    /**
     * Any Exception from the controller is caught and dropped, so a failed save never reaches the
     * caller; Throwables that are not Exceptions still propagate.
     */
    fun onSaveInstanceState(savedInstanceState: Bundle) {
        try {
            listStateController.saveState(savedInstanceState)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Same handling as saving: an Exception during restore is swallowed, and the list keeps
     * whatever state it had.
     */
    fun restoreInstanceState(savedInstanceState: Bundle) {
        try {
            listStateController.restoreState(savedInstanceState)
        } catch (ignored: Exception) {
        }
    }
}
