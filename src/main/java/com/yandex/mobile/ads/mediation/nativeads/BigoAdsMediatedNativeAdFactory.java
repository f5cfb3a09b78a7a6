/*
 * Builds BigoAdsMediatedNativeAd instances after checking that the ad, renderer, assets and
 * listener are all non-null, so a missing dependency fails at creation rather than at bind time.
 * The listener given here is the one the ad passes to its renderer on each bind.
 */
package com.yandex.mobile.ads.mediation.nativeads;

import com.monetization.ads.mediation.nativeads.MediatedNativeAdAssets;

import sg.bigo.ads.api.NativeAd;

import kotlin.jvm.internal.Intrinsics;

public final class BigoAdsMediatedNativeAdFactory {
    public final BigoAdsMediatedNativeAd create(NativeAd nativeAd, BigoAdsNativeRenderer bigoAdsNativeRenderer, MediatedNativeAdAssets mediatedNativeAdAssets, BigoAdsNativeListener bigoAdsNativeListener) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        Intrinsics.checkNotNullParameter(bigoAdsNativeRenderer, "bigoAdsNativeRenderer");
        Intrinsics.checkNotNullParameter(mediatedNativeAdAssets, "mediatedNativeAdAssets");
        Intrinsics.checkNotNullParameter(bigoAdsNativeListener, "bigoAdsNativeListener");
        return new BigoAdsMediatedNativeAd(nativeAd, bigoAdsNativeRenderer, mediatedNativeAdAssets, bigoAdsNativeListener);
    }
}
