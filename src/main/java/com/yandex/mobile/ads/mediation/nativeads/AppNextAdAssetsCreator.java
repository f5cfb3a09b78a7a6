/*
 * Builds MediatedNativeAdAssets from an AppNext NativeAd by copying only its title, description
 * and call-to-action text; every other asset stays unset in the builder.
 */
package com.yandex.mobile.ads.mediation.nativeads;

import com.appnext.nativeads.NativeAd;
import com.monetization.ads.mediation.nativeads.MediatedNativeAdAssets;

/**
 * Maps AppNext native ad text fields onto mediation assets. No images are set here.
 */
public final class AppNextAdAssetsCreator {
    public final MediatedNativeAdAssets createMediatedNativeAdAssets(NativeAd nativeAd) {
        return new MediatedNativeAdAssets.Builder()
                .setTitle(nativeAd.getAdTitle())
                .setBody(nativeAd.getAdDescription())
                .setCallToAction(nativeAd.getCTAText())
                .build();
    }
}
