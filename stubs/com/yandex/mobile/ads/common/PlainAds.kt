// Stand-in for the Yandex Mobile Ads SDK: how every load of the stand-in is answered. A blank ad
// unit id gives an AdRequestError; any other id gives a plain ad built from that id. The answer is
// posted to the main thread, as the SDK calls back there.
package com.yandex.mobile.ads.common

import android.os.Handler
import android.os.Looper

internal object PlainAds {
    private val mainThread = Handler(Looper.getMainLooper())

    fun <T> answer(adUnitId: String, makeAd: (String) -> T, onAd: (T) -> Unit, onError: (AdRequestError) -> Unit) {
        mainThread.post {
            if (adUnitId.isBlank()) onError(AdRequestError(AdRequestError.INVALID_REQUEST, "Empty ad unit id"))
            else onAd(makeAd(adUnitId))
        }
    }

    /** What the SDK reports of a shown ad, in the form that the app reads back (AdImpressionData). */
    fun impression(adUnitId: String, adType: String): ImpressionData = object : ImpressionData {
        // The revenue here is always 0, while the SDK reports the estimated revenue of the ad that
        // was shown.
        override val rawData = """{"currency":"RUB","revenueUSD":0,"revenue":0,"precision":"estimated",""" +
            """"blockId":"$adUnitId","adType":"$adType","ad_unit_id":"$adUnitId",""" +
            """"network":{"name":"Yandex","adapter":"Yandex","ad_unit_id":"$adUnitId"}}"""
    }
}
