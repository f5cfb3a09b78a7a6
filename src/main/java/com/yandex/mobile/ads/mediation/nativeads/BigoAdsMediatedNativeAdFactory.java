package com.yandex.mobile.ads.mediation.nativeads;

import com.monetization.ads.mediation.nativeads.MediatedNativeAdAssets;

import sg.bigo.ads.api.NativeAd;

import unnamed.zr4;

/**
 * Builds BigoAdsMediatedNativeAd. Every argument is checked for null before the constructor runs.
 */
public final class BigoAdsMediatedNativeAdFactory {
    public final BigoAdsMediatedNativeAd create(NativeAd nativeAd, BigoAdsNativeRenderer bigoAdsNativeRenderer, MediatedNativeAdAssets mediatedNativeAdAssets, BigoAdsNativeListener bigoAdsNativeListener) {
        zr4.j(nativeAd, "nativeAd");
        zr4.j(bigoAdsNativeRenderer, "bigoAdsNativeRenderer");
        zr4.j(mediatedNativeAdAssets, "mediatedNativeAdAssets");
        zr4.j(bigoAdsNativeListener, "bigoAdsNativeListener");
        return new BigoAdsMediatedNativeAd(nativeAd, bigoAdsNativeRenderer, mediatedNativeAdAssets, bigoAdsNativeListener);
    }
}
