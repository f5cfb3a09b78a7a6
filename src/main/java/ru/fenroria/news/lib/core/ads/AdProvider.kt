/*
 * Keeps a pool of loaded native ads for one ad block and hands each ad to a waiting listener.
 * preload must run first: it stores the block id, builds the request and the loader, and fires
 * count requests. Until then addListener and removeListener return at once and loadAd sends
 * nothing. A loaded ad goes to one waiting listener, which is then dropped, or is queued when
 * nobody waits. A listener that arrives while ads are queued takes one at once. Each ad handed out
 * triggers a new request, so the pool refills.
 */
package ru.fenroria.news.lib.core.ads

import android.content.Context
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import java.util.ArrayDeque

/**
 * Сюда вызываем на провайдера все, что касается рекламы
 */
class AdProvider(private val context: Context): AdsStorage {

    /**
     * Ads that loaded while no listener waited, handed out oldest first.
     */
    private val readyAds = ArrayDeque<NativeAd>()
    /**
     * A set, so adding the same holder twice leaves one entry.
     */
    private val listeners = mutableSetOf<AdsStorage.AdLoadListener>()
    private lateinit var adLoader: NativeAdLoader
    private var requestConfig: NativeAdRequestConfiguration? = null
    private var lastRequestTime: Long = 0
    private var blockId: String = ""

    override fun addListener(listener: AdsStorage.AdLoadListener) {
        if (blockId.isEmpty()) return

        if (readyAds.isEmpty()) {
            listeners.add(listener)
            loadAd()
        } else {
            readyAds.poll()?.let {
                listener.onAdLoaded(it)
                loadAd()
            }
        }
    }

    override fun removeListener(listener: AdsStorage.AdLoadListener) {
        if (blockId.isEmpty()) return
        listeners.remove(listener)
    }

    override fun preload(adBlock: String, count: Int) {
        if (adBlock.isEmpty()) return
        blockId = adBlock
        requestConfig = NativeAdRequestConfiguration.Builder(blockId).build()

        adLoader = NativeAdLoader(context).also {
            it.setNativeAdLoadListener(object : NativeAdLoadListener {
                override fun onAdFailedToLoad(error: AdRequestError) {
                    // A failure reaches every waiting listener, but none is removed, so each keeps
                    // waiting for a later ad.
                    listeners.forEach { listener ->
                        listener.onAdFailedToLoad(error)
                    }
                }

                override fun onAdLoaded(nativeAd: NativeAd) {
                    deliverAd(nativeAd)
                }
            })
        }
        // count 3 sends requests for i = 0, 1 and 2; count 0 or less sends none.
        for (i in 0..(count - 1)) {
            loadAd()
            lastRequestTime = System.currentTimeMillis()
        }
    }

    override fun loadAd() {
        requestConfig?.let {
            adLoader.loadAd(it)
        }
    }

    private fun deliverAd(ad: NativeAd) {
        if (listeners.isEmpty()) {
            readyAds.add(ad)
        } else {
            val it = listeners.iterator()
            // Only the first listener in iteration order gets this ad and is removed; the rest
            // keep waiting.
            if (it.hasNext()) {
                it.next().also { listener ->
                    listener.onAdLoaded(ad)
                    it.remove()
                }
            }
            loadAd()
        }
    }
}
