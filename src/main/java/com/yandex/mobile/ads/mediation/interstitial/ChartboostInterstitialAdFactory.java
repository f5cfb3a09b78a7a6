/*
 * Creates a Chartboost Interstitial for a location, with its callback and its mediation info. All
 * three arguments are checked for null before construction.
 */
package com.yandex.mobile.ads.mediation.interstitial;

import com.chartboost.sdk.Mediation;
import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.callbacks.InterstitialCallback;

import kotlin.jvm.internal.Intrinsics;

public final class ChartboostInterstitialAdFactory {
    public final Interstitial createInterstitialAd(String str, InterstitialCallback interstitialCallback, Mediation mediation) {
        Intrinsics.checkNotNullParameter(str, "location");
        Intrinsics.checkNotNullParameter(interstitialCallback, "listener");
        Intrinsics.checkNotNullParameter(mediation, "mediation");
        return new Interstitial(str, interstitialCallback, mediation);
    }
}
