/*
 * The adapter reaches the SDK Banner through getBanner and releases it with destroy.
 */
package com.yandex.mobile.ads.mediation.chartboost;

import android.view.View;

import com.chartboost.sdk.ads.Banner;

/**
 * One Chartboost banner held by the adapter, with the callbacks it reports.
 */
public interface BannerAd {
    void destroy();

    Banner getBanner();

    interface BannerAdListener {
        void onAdFailedToLoad(int errorCode, String message);

        void onAdClicked();

        void onAdImpression();

        void onAdLeftApplication();

        /**
         * A successful load hands over the view to display.
         */
        void onAdLoaded(View view);
    }
}
