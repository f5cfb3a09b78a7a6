/*
 * Contract between an ad pool and the views that show its ads: views subscribe for the next ad or
 * failure, while preload and loadAd start requests.
 */
package ru.fenroria.news.lib.core.ads

import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.nativeads.NativeAd

interface AdsStorage {
    interface AdLoadListener {
        fun onAdLoaded(ad: NativeAd)
        fun onAdFailedToLoad(adRequestError: AdRequestError)
    }

    fun addListener(listener: AdsStorage.AdLoadListener)
    fun removeListener(listener: AdsStorage.AdLoadListener)

    fun preload(adBlock: String, count: Int)
    fun loadAd()
}
