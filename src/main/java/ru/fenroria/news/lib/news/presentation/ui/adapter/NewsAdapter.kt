/*
 * Delegate-based adapter for a news feed. It mixes article, video, big article, first article,
 * section item, section header, title and separator rows, each drawn by its own delegate. All
 * delegates get the section click listener. The article, video and section item delegates also get
 * the Glide RequestManager, and currentRegionId goes to the big article, first article and section
 * item delegates.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter

import com.bumptech.glide.RequestManager
import ru.fenroria.news.lib.core.ui.adapter.AbstractDelegatesAdapter
import unnamed.ArticleDelegate
import unnamed.BigArticleDelegate
import unnamed.FirstArticleDelegate
import unnamed.NewsItem
import unnamed.SectionLinkListener
import unnamed.SectionHeaderDelegate
import unnamed.SectionItemDelegate
import unnamed.SeparatorDelegate
import unnamed.TitleDelegate
import unnamed.VideoDelegate

class NewsAdapter(onSectionClickListener: SectionLinkListener,
                  glide: RequestManager,

                  val recycledViewPool: Int? = null,
                  val currentRegionId: Int)
    : AbstractDelegatesAdapter<Any, List<NewsItem>>() {

    init {
        delegatesManager.addDelegate(ArticleDelegate(onSectionClickListener, glide))
        delegatesManager.addDelegate(VideoDelegate(onSectionClickListener, glide))
        delegatesManager.addDelegate(BigArticleDelegate(onSectionClickListener = onSectionClickListener, glide = glide, currentRegionId = currentRegionId))
        // fastExpandArticle is given a lambda that always returns false, so any query the delegate
        // makes of it yields false.
        delegatesManager.addDelegate(FirstArticleDelegate(currentRegionId = currentRegionId, onSectionClickListener = onSectionClickListener, glide = glide, fastExpandArticle = {false}))
        delegatesManager.addDelegate(SectionItemDelegate(onSectionClickListener, glide, currentRegionId))
        delegatesManager.addDelegate(SectionHeaderDelegate(onSectionClickListener))
        delegatesManager.addDelegate(TitleDelegate(onSectionClickListener))
        delegatesManager.addDelegate(SeparatorDelegate(onSectionClickListener))
    }

    /**
     * Replaces the item list with the given model in place, so the list is cleared first and then
     * refilled.
     */
    override fun setItems(model: List<NewsItem>) {
        items.clear()
        items.addAll(model)
    }
}
