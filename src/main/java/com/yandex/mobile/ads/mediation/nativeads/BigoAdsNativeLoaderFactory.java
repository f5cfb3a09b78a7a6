package com.yandex.mobile.ads.mediation.nativeads;

import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.NativeAd;
import sg.bigo.ads.api.NativeAdLoader;

import unnamed.zr4;

public final class BigoAdsNativeLoaderFactory {
    /**
     * Builds a BIGO native loader that reports to the given listener.
     */
    public final NativeAdLoader create(AdLoadListener<NativeAd> listener) {
        zr4.j(listener, "listener");
        NativeAdLoader nativeAdLoader = new NativeAdLoader.Builder()
                .withAdLoadListener(listener)
                .build();
        zr4.i(nativeAdLoader, "Builder().withAdLoadListener(listener).build()");
        return nativeAdLoader;
    }
}
