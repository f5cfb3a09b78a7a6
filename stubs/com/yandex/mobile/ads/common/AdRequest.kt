// Stand-in for the Yandex Mobile Ads SDK: the requests and the answers of a load. A load answers
// from the request itself (see PlainAds.kt); nothing goes to a network.
package com.yandex.mobile.ads.common

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdRequestConfiguration private constructor(val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun build() = AdRequestConfiguration(adUnitId)
    }
}

class AdRequestError(val code: Int, val description: String) {
    override fun toString() = "AdRequestError (code: $code, description: $description)"

    companion object {
        const val INVALID_REQUEST = 2
    }
}

class AdError(val description: String)

interface ImpressionData {
    val rawData: String
}
