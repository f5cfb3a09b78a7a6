/*
 * Loads and shows a Chartboost interstitial for the mediation adapter. loadAd checks the Android
 * version, initializes Chartboost with the credentials and consent flags, builds an Interstitial
 * wired to a Callback and passes it to AdCacheHelper.loadAd. The Callback turns Chartboost events
 * into InterstitialAdListener calls. The interstitial field is the only mutable state, so loadAd
 * must run before isReady or show can succeed.
 */
package com.yandex.mobile.ads.mediation.chartboost;

import android.content.Context;

import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

import kotlin.Unit;

/**
 * Holds one Chartboost Interstitial at a time, as ChartboostBannerAdapter holds its Banner.
 */
public final class ChartboostInterstitialAd implements InterstitialAd2 {
    private final Context context;
    private final ChartboostInitializer chartboostInitializer;
    private final ChartboostMediationInfoFactory mediationInfoFactory;
    private final SdkVersionChecker sdkVersionChecker;
    /**
     * Null before loadAd and after clearAd; a new loadAd replaces the previous instance.
     */
    private Interstitial interstitial;

    public ChartboostInterstitialAd(Context context, ChartboostInitializer chartboostInitializer,
                                    ChartboostMediationInfoFactory mediationInfoFactory,
                                    SdkVersionChecker sdkVersionChecker) {
        this.context = context;
        this.chartboostInitializer = chartboostInitializer;
        this.mediationInfoFactory = mediationInfoFactory;
        this.sdkVersionChecker = sdkVersionChecker;
    }

    public void loadAd(String appId, String appSignature, String location, Boolean userConsent,
                       Boolean ageRestrictedUser, String sdkVersion, InterstitialAdListener listener) {
        // On an unsupported Android version nothing is initialized or created, and the failure is
        // reported synchronously with code 1.
        if (!sdkVersionChecker.isSupported()) {
            listener.onAdFailedToLoad(1, "Chartboost SDK is not supported on Android < 8.0 due to usage of java.time.Duration");
            return;
        }
        // Runs on every load, before the Interstitial is built, with the app credentials and
        // consent flags of this request.
        chartboostInitializer.initialize(context, appId, appSignature, userConsent, ageRestrictedUser);
        // The mediation info is built from the sdkVersion argument; the Callback keeps the
        // listener for every later event.
        interstitial = new Interstitial(location, new Callback(listener), mediationInfoFactory.createMediation(sdkVersion));
        AdCacheHelper.loadAd(interstitial, () -> {
            listener.onInterstitialLoaded();
            return Unit.INSTANCE;
        });
    }

    @Override
    public Interstitial getAd() {
        return interstitial;
    }

    @Override
    public boolean isReady() {
        // Ready only when an interstitial exists and Chartboost reports it cached.
        return interstitial != null && interstitial.isCached();
    }

    @Override
    public void show() {
        // Calling show before a completed load, or after clearAd, does nothing and reports
        // nothing.
        if (isReady()) {
            interstitial.show();
        }
    }

    @Override
    public void clearAd() {
        if (interstitial != null) {
            interstitial.clearCache();
        }
        interstitial = null;
    }

    /**
     * Maps Chartboost interstitial events onto the adapter listener.
     */
    private static final class Callback implements InterstitialCallback {
        private final InterstitialAdListener listener;

        Callback(InterstitialAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdLoaded(CacheEvent event, CacheError error) {
            // A non-null CacheError means the load failed; its Chartboost code and the exception
            // message, or null, go to the listener.
            if (error != null) {
                ChartboostLog.log("Interstitial ad failed \"" + event.getAd().getLocation() + "\" to load with error: " + error);
                listener.onAdFailedToLoad(error.getCode().getErrorCode(),
                        error.getException() != null ? error.getException().getMessage() : null);
            } else {
                listener.onInterstitialLoaded();
            }
        }

        @Override
        public void onAdRequestedToShow(ShowEvent event) {
            ChartboostLog.log("Interstitial ad requested to shown " + event);
        }

        @Override
        public void onAdShown(ShowEvent event, ShowError error) {
            // Show failures are dropped: only a show without an error reaches the listener.
            if (error == null) {
                listener.onInterstitialShown();
            }
        }

        @Override
        public void onAdClicked(ClickEvent event, ClickError error) {
            // A successful click is reported both as a click and as leaving the application.
            if (error == null) {
                listener.onInterstitialClicked();
                listener.onInterstitialLeftApplication();
            }
        }

        @Override
        public void onImpressionRecorded(ImpressionEvent event) {
            listener.onAdImpression();
        }

        @Override
        public void onAdDismiss(DismissEvent event) {
            listener.onInterstitialDismissed();
        }
    }
}
