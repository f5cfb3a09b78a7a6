package com.yandex.mobile.ads.mediation.maticoo;

import com.maticoo.sdk.ad.nativead.NativeAd;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

/**
 * Load result hook that stores the loaded native ad on the adapter for getAdObject.
 */
final class NativeAdLoadCallback extends Lambda implements Function1 {
    final NativeAdapter adapter;

    NativeAdLoadCallback(NativeAdapter adapter) {
        super(1);
        this.adapter = adapter;
    }

    // Keeps the loaded ad so the adapter can expose it as its ad object
    @Override
    public final Object invoke(Object loadedAd) {
        NativeAd nativeAd = (NativeAd) loadedAd;
        Intrinsics.checkNotNullParameter(nativeAd, "it");
        adapter.nativeAd = nativeAd;
        // Returns the unit value expected by the function interface.
        return Unit.INSTANCE;
    }
}
