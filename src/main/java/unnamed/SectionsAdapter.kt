/*
 * Adapter for a list of NewsItem sections in which one SectionsAdapterDelegate renders every item.
 * The init block builds that delegate from the same click listener, view pool, ad storage, ad
 * block, load callback and showAds flag that the adapter also keeps in its fields.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.core.ads.AdsStorage

class SectionsAdapter(onSectionClickListener: SectionLinkListener, recycledViewPool: RecyclerView.u?, adsStorage: AdsStorage?, adBlock: AdBlock?, onAdLoadIsOver: Callback<UnitObject>, showAds: Boolean) : ItemAdapter<Any, List<NewsItem>>() {
    private val recycledViewPool: RecyclerView.u?
    private val adsStorage: AdsStorage?
    private val adBlock: AdBlock?
    private val onAdLoadIsOver: Callback<UnitObject>
    private val showAds: Boolean

    init {
        this.recycledViewPool = recycledViewPool
        this.adsStorage = adsStorage
        this.adBlock = adBlock
        this.onAdLoadIsOver = onAdLoadIsOver
        this.showAds = showAds
        delegatesManager().addDelegate(SectionsAdapterDelegate(onSectionClickListener, recycledViewPool, adsStorage, adBlock, onAdLoadIsOver, showAds))
    }

    /**
     * Replaces the entire list, and no notify call is made here.
     */
    fun setItems(model: List<NewsItem>) {
        items.clear()
        items.addAll(model)
    }
}
