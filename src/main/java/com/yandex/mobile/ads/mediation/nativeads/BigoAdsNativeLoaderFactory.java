/*
 * Builds a Bigo NativeAdLoader bound to the given load listener. The result is checked non-null
 * before it is returned, so a builder that returns null fails here with an exception naming the
 * builder expression.
 */
package com.yandex.mobile.ads.mediation.nativeads;

import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.NativeAd;
import sg.bigo.ads.api.NativeAdLoader;

import kotlin.jvm.internal.Intrinsics;

public final class BigoAdsNativeLoaderFactory {
    public final NativeAdLoader create(AdLoadListener<NativeAd> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        NativeAdLoader nativeAdLoader = new NativeAdLoader.Builder()
                .withAdLoadListener(listener)
                .build();
        Intrinsics.checkNotNullExpressionValue(nativeAdLoader, "Builder().withAdLoadListener(listener).build()");
        return nativeAdLoader;
    }
}
