/*
 * ChartboostRewardedAd implements this; the adapter loads through it, checks isReady before show,
 * and releases the cached ad with clearAd.
 */
package com.yandex.mobile.ads.mediation.chartboost;

import com.chartboost.sdk.ads.Rewarded;

/**
 * One Chartboost rewarded ad held by the adapter, with the callbacks it reports.
 */
public interface RewardedAd {
    Rewarded getAd();

    boolean isReady();

    void show();

    void clearAd();

    interface RewardedAdListener {
        void onRewarded();

        void onAdImpression();

        void onRewardedAdClicked();

        void onRewardedAdDismissed();

        void onRewardedAdLeftApplication();

        void onRewardedAdLoaded();

        void onRewardedAdShown();

        /**
         * The message is null when Chartboost supplies no exception.
         */
        void onAdFailedToLoad(int errorCode, String message);
    }
}
