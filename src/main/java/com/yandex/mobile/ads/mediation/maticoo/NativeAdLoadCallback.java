package com.yandex.mobile.ads.mediation.maticoo;

import com.maticoo.sdk.ad.nativead.NativeAd;

import unnamed.qz3;
import unnamed.rc7;
import unnamed.ss3;
import unnamed.v73;

/**
 * Load result hook that stores the loaded native ad on the adapter for getAdObject.
 */
final class NativeAdLoadCallback extends qz3 implements v73 {
    final NativeAdapter adapter;

    NativeAdLoadCallback(NativeAdapter adapter) {
        super(1);
        this.adapter = adapter;
    }

    // Keeps the loaded ad so the adapter can expose it as its ad object
    @Override
    public final Object invoke(Object loadedAd) {
        NativeAd nativeAd = (NativeAd) loadedAd;
        ss3.j(nativeAd, "it");
        adapter.nativeAd = nativeAd;
        // Returns the unit value expected by the function interface.
        return rc7.a;
    }
}
