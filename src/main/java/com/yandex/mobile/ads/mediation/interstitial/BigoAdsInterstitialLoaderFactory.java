/*
 * Creates a Bigo InterstitialAdLoader whose results go to the given load listener. The listener is
 * attached at build time, so a new loader is needed for each listener.
 */
package com.yandex.mobile.ads.mediation.interstitial;

import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;

import kotlin.jvm.internal.Intrinsics;

public final class BigoAdsInterstitialLoaderFactory {
    public final InterstitialAdLoader create(AdLoadListener<InterstitialAd> adLoadListener) {
        Intrinsics.checkNotNullParameter(adLoadListener, "listener");
        InterstitialAdLoader build = new InterstitialAdLoader.Builder().withAdLoadListener(adLoadListener).build();
        // Checks that the builder did not return null, so callers can rely on a non-null loader.
        Intrinsics.checkNotNullExpressionValue(build, "Builder().withAdLoadListener(listener).build()");
        return build;
    }
}
