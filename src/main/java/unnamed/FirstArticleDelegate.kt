/*
 * Binds article rows to an ArticleViewHolder, whether the ArticleItem comes bare or wrapped in a
 * LayoutNewsItem.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.adapter.holders.digest.ArticleViewHolder

/**
 * An article row with its picture, labels and counters; fastExpandArticle tells whether the row at
 * an index is the first article of its run.
 */
class FirstArticleDelegate(
    private val currentRegionId: Int,
    private val onSectionClickListener: SectionLinkListener,
    private val glide: RequestManager,
    private val fastExpandArticle: (Int) -> Boolean
) : AdapterDelegate<List<Any>>() {

    /**
     * A LayoutNewsItem matches only when the item it wraps is an ArticleItem.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean =
        items[position] is ArticleItem || (items[position] as? LayoutNewsItem)?.item is ArticleItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ArticleViewHolder(onSectionClickListener, glide, parent.inflate(R.layout.item_digest_article))

    /**
     * fastExpandArticle is asked with the adapter position. The article's own position field goes
     * to the holder as a separate value.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val item = items[position]
        val article = if (item is LayoutNewsItem) {
            // The wrapper's layout is applied to the row view before the article is bound.
            item.layout.applyTo(holder.itemView)
            item.item as ArticleItem
        } else {
            item as ArticleItem
        }
        (holder as ArticleViewHolder).bind(article.newsData, fastExpandArticle(position), currentRegionId, article.position)
    }
}
