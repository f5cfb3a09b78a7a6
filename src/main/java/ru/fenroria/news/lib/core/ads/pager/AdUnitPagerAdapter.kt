/*
 * Feeds a list of Yandex native ads into a RecyclerView. It inflates one ad item layout per holder
 * and hands the ad at each position to that holder for binding.
 */
package ru.fenroria.news.lib.core.ads.pager

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.yandex.mobile.ads.nativeads.NativeAd

import ru.fenroria.news.lib.core.R

import unnamed.NativeAdParameters

class AdUnitPagerAdapter(val context: Context, private val nativeAdParameters: NativeAdParameters? = null) : RecyclerView.Adapter<AdUnitBinderHolder>() {

    private var mNativeGenericAds: List<NativeAd>? = null

    /**
     * Zero until setData is first called.
     */
    override fun getItemCount(): Int = mNativeGenericAds?.size ?: 0

    fun setData(nativeGenericAds: List<NativeAd>) {
        mNativeGenericAds = nativeGenericAds
        // The whole list is swapped, so every visible item is rebound.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AdUnitBinderHolder, position: Int) {
        mNativeGenericAds?.also { ads ->
            ads.getOrNull(position)?.also { ad ->
                holder.bindNativeAdViewBinder(ad, holder.nativeAdViewBinder)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdUnitBinderHolder = LayoutInflater.from(context)
            .inflate(R.layout.widget_native_ad_unit, parent, false).run {
                AdUnitBinderHolder(this, nativeAdParameters)
            }
}
