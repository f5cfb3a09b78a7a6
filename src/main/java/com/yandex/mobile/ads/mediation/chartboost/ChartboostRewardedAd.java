/*
 * Loads and shows a Chartboost rewarded ad for the mediation adapter. loadAd checks the Android
 * version, initializes Chartboost with the credentials and consent flags, builds a Rewarded wired
 * to a Callback and passes it to AdCacheHelper.loadAd. The Callback maps Chartboost events,
 * including the earned reward, onto RewardedAdListener calls. The rewarded field is the only
 * mutable state, so loadAd must run before isReady or show can succeed.
 */
package com.yandex.mobile.ads.mediation.chartboost;

import android.content.Context;

import com.chartboost.sdk.ads.Rewarded;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.RewardEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

import kotlin.Unit;

/**
 * Holds one Chartboost Rewarded ad at a time, as ChartboostBannerAdapter holds its Banner.
 */
public final class ChartboostRewardedAd implements RewardedAd {
    private final Context context;
    private final ChartboostInitializer chartboostInitializer;
    private final ChartboostMediationInfoFactory mediationInfoFactory;
    private final SdkVersionChecker sdkVersionChecker;
    /**
     * Null before loadAd and after clearAd; each loadAd replaces the previous instance.
     */
    private Rewarded rewarded;

    public ChartboostRewardedAd(Context context, ChartboostInitializer chartboostInitializer,
                                    ChartboostMediationInfoFactory mediationInfoFactory,
                                    SdkVersionChecker sdkVersionChecker) {
        this.context = context;
        this.chartboostInitializer = chartboostInitializer;
        this.mediationInfoFactory = mediationInfoFactory;
        this.sdkVersionChecker = sdkVersionChecker;
    }

    public void loadAd(String appId, String appSignature, String location, Boolean userConsent,
                       Boolean ageRestrictedUser, String sdkVersion, RewardedAdListener listener) {
        // When the version check fails, Chartboost is neither initialized nor asked for an ad; the
        // listener gets code 1 at once.
        if (!sdkVersionChecker.isSupported()) {
            listener.onAdFailedToLoad(1, "Chartboost SDK is not supported on Android < 8.0 due to usage of java.time.Duration");
            return;
        }
        // Runs on every load, before the Rewarded is built, with this request's credentials and
        // consent flags.
        chartboostInitializer.initialize(context, appId, appSignature, userConsent, ageRestrictedUser);
        // Mediation info comes from the sdkVersion argument; the Callback holds the listener for
        // all later events.
        rewarded = new Rewarded(location, new Callback(listener), mediationInfoFactory.createMediation(sdkVersion));
        AdCacheHelper.loadAd(rewarded, () -> {
            listener.onRewardedAdLoaded();
            return Unit.INSTANCE;
        });
    }

    @Override
    public Rewarded getAd() {
        return rewarded;
    }

    @Override
    public boolean isReady() {
        // True only when a Rewarded exists and Chartboost reports it cached.
        return rewarded != null && rewarded.isCached();
    }

    @Override
    public void show() {
        // Before a completed load or after clearAd, this is a silent no-op.
        if (isReady()) {
            rewarded.show();
        }
    }

    @Override
    public void clearAd() {
        if (rewarded != null) {
            rewarded.clearCache();
        }
        rewarded = null;
    }

    /**
     * Maps Chartboost rewarded events onto the adapter listener.
     */
    private static final class Callback implements RewardedCallback {
        private final RewardedAdListener listener;

        Callback(RewardedAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdLoaded(CacheEvent event, CacheError error) {
            // A non-null CacheError marks a failed load; its Chartboost code and the exception
            // message, or null, are forwarded.
            if (error != null) {
                ChartboostLog.log("Rewarded ad failed \"" + event.getAd().getLocation() + "\" to load with error: " + error);
                listener.onAdFailedToLoad(error.getCode().getErrorCode(),
                        error.getException() != null ? error.getException().getMessage() : null);
            } else {
                listener.onRewardedAdLoaded();
            }
        }

        @Override
        public void onAdRequestedToShow(ShowEvent event) {
            ChartboostLog.log("Rewarded ad requested to shown " + event);
        }

        @Override
        public void onAdShown(ShowEvent event, ShowError error) {
            // A show with an error is not reported to the listener.
            if (error == null) {
                listener.onRewardedAdShown();
            }
        }

        @Override
        public void onAdClicked(ClickEvent event, ClickError error) {
            // One successful click yields two listener calls: clicked, then left application.
            if (error == null) {
                listener.onRewardedAdClicked();
                listener.onRewardedAdLeftApplication();
            }
        }

        @Override
        public void onImpressionRecorded(ImpressionEvent event) {
            listener.onAdImpression();
        }

        @Override
        public void onAdDismiss(DismissEvent event) {
            listener.onRewardedAdDismissed();
        }

        /**
         * The RewardEvent is not inspected; every earned reward becomes one onRewarded call.
         */
        @Override
        public void onRewardEarned(RewardEvent event) {
            listener.onRewarded();
        }
    }
}
