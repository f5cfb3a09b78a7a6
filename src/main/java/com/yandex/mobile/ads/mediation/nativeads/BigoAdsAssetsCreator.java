/*
 * Copies the text fields of a loaded Bigo native ad into mediation assets. The description becomes
 * the body and the advertiser becomes the sponsored text, while title, call to action and warning
 * keep their names; no images are set here.
 */
package com.yandex.mobile.ads.mediation.nativeads;

import com.monetization.ads.mediation.nativeads.MediatedNativeAdAssets;

import sg.bigo.ads.api.NativeAd;

import kotlin.jvm.internal.Intrinsics;

public final class BigoAdsAssetsCreator {
    public final MediatedNativeAdAssets createMediatedNativeAdAssets(NativeAd nativeAd) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        return new MediatedNativeAdAssets.Builder()
                .setBody(nativeAd.getDescription())
                .setTitle(nativeAd.getTitle())
                .setCallToAction(nativeAd.getCallToAction())
                .setWarning(nativeAd.getWarning())
                .setSponsored(nativeAd.getAdvertiser())
                .build();
    }
}
