/*
 * Builds a list row that shows a slider ad in a ViewPager2. Creating a view holder sets adBlock's
 * block id on the AdsUnitLoader, starts a load, builds the pager adapter from adBlock's parameters
 * and registers the holder as listener. The loader then calls onLoaded, which binds the ad and
 * shows the views, or onLoadFailed, which hides them. release unregisters the holder.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import com.yandex.mobile.ads.nativeads.SliderAd

import ru.fenroria.news.lib.news.R

class NativeAdsPagerDelegate(
    val adsUnitStorage: AdsUnitLoader,
    private val adBlock: AdBlock,
) : AdapterDelegate<List<Any>>() {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return NativeAdsViewHolder(parent.inflate(R.layout.details_item_pager_ads_unit))
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        items[position]
        return false
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
    }

    private inner class NativeAdsViewHolder(itemView: View): RecyclerView.ViewHolder(itemView), AdsUnitLoader.AdsUnitListener, Refreshable {
        private var pager: ViewPager2? = null
        private var nativeAdView: NativeAdView? = null
        private var adapter: AdsPagerAdapter? = null

        init {
            // The block id is set before loadAd so the load is made for adBlock.
            adsUnitStorage.setBlockId(adBlock.blockId)
            adsUnitStorage.loadAd()
            adapter = AdsPagerAdapter(itemView.context, adBlock.parameters)
            adsUnitStorage.setListener(this)
            nativeAdView = itemView.findViewById(R.id.native_ad_unit_container)
            pager = itemView.findViewById(R.id.native_ads_pager)
            pager?.adapter = adapter
            // Keeps three pages on each side of the current one laid out, so the neighbours pulled
            // in by the page transformer already exist.
            pager?.offscreenPageLimit = 3
            pager?.setupPageTransformer()
        }

        private fun ViewPager2.setupPageTransformer() {
            val pageMargin = context.resources.getDimensionPixelOffset(R.dimen.pageMargin).toFloat()
            val offset = context.resources.getDimensionPixelOffset(R.dimen.offset).toFloat()
            // Pulls neighbouring pages towards the current one so their edges stay visible
            setPageTransformer { page, position ->
                val myOffset = position * -(2 * offset + pageMargin)
                // For example, with offset 10px and pageMargin 8px, the page at position 1 moves
                // by 1 * -(2*10 + 8) = -28px, towards the current page.
                if (orientation == RecyclerView.HORIZONTAL) {
                    // In right-to-left layouts the next page lies on the left, so the sign is
                    // flipped.
                    if (ViewUtils.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL) {
                        page.translationX = -myOffset
                    } else {
                        page.translationX = myOffset
                    }
                } else {
                    page.translationY = myOffset
                }

            }
        }

        override fun onLoadFailed() {
            // Both views are hidden with GONE, so a failed load takes up no space in the list.
            pager?.visibility = View.GONE
            nativeAdView?.visibility = View.GONE
        }

        override fun release() {
            // After this call, later load results no longer reach this holder.
            adsUnitStorage.removeListener(this)
        }

        override fun onLoaded(nativeAdUnit: SliderAd) {
            // Returns without binding if either view is missing, which keeps the !! below from
            // throwing.
            if (nativeAdView == null || adapter == null) return

            val nativeAdViewBinder = NativeAdViewBinder.Builder(nativeAdView!!).build()
            // Passes the ad, a binder for the container view and the pager adapter to the loader;
            // the views are made visible afterwards, undoing any earlier onLoadFailed.
            adsUnitStorage.showAd(nativeAdUnit, nativeAdViewBinder, adapter!!)

            pager?.visibility = View.VISIBLE
            nativeAdView?.visibility = View.VISIBLE
        }
    }

}
