/*
 * Builds an AppNextNativeAdRenderer for a loaded AppNext native ad, using a new media view wrapper
 * unless the caller passes one.
 */
package com.yandex.mobile.ads.mediation.nativeads

import com.appnext.nativeads.NativeAd

internal class AppNextNativeAdRendererFactory {

    fun create(
        nativeAd: NativeAd,
        appNextMediaViewWrapper: AppNextMediaViewWrapper = AppNextMediaViewWrapper()
    ) = AppNextNativeAdRenderer(
        nativeAd,
        appNextMediaViewWrapper,
    )
}
