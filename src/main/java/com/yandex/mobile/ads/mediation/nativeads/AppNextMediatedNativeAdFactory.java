/*
 * Builds AppNextMediatedNativeAd instances from a loaded AppNext ad, its renderer and prebuilt
 * assets, each checked non-null before construction. Callers such as the native listener get ads
 * through this factory instead of building them directly.
 */
package com.yandex.mobile.ads.mediation.nativeads;

import com.appnext.nativeads.NativeAd;
import com.monetization.ads.mediation.nativeads.MediatedNativeAdAssets;

import kotlin.jvm.internal.Intrinsics;

public final class AppNextMediatedNativeAdFactory {
    public final AppNextMediatedNativeAd create(NativeAd nativeAd, AppNextNativeAdRenderer appNextNativeAdRenderer, MediatedNativeAdAssets mediatedNativeAdAssets) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        Intrinsics.checkNotNullParameter(appNextNativeAdRenderer, "appNextNativeAdRenderer");
        Intrinsics.checkNotNullParameter(mediatedNativeAdAssets, "mediatedNativeAdAssets");
        return new AppNextMediatedNativeAd(nativeAd, appNextNativeAdRenderer, mediatedNativeAdAssets);
    }
}
