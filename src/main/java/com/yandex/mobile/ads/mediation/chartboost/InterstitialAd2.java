/*
 * ChartboostInterstitialAd implements this; the adapter loads through it, checks isReady, shows,
 * and frees the cached ad with clearAd.
 */
package com.yandex.mobile.ads.mediation.chartboost;

import com.chartboost.sdk.ads.Interstitial;

/**
 * One Chartboost interstitial held by the adapter, with the callbacks it reports.
 */
public interface InterstitialAd2 {
    Interstitial getAd();

    boolean isReady();

    void show();

    void clearAd();

    interface InterstitialAdListener {
        /**
         * The message may be null when Chartboost gives no exception.
         */
        void onAdFailedToLoad(int errorCode, String message);

        void onAdImpression();

        void onInterstitialClicked();

        void onInterstitialDismissed();

        void onInterstitialLeftApplication();

        void onInterstitialLoaded();

        void onInterstitialShown();
    }
}
