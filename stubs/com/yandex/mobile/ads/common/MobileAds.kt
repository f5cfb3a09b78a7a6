// Stand-in for the Yandex Mobile Ads SDK (not served here; ads are not rebuilt): initializing
// completes at once and calls the listener.
package com.yandex.mobile.ads.common

import android.content.Context

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: InitializationListener) {
        listener.onInitializationCompleted()
    }
}

fun interface InitializationListener {
    fun onInitializationCompleted()
}
