/*
 * Adapts Chartboost interstitial callbacks to the mediation adapter listener. The load callback
 * reports either success or a converted cache error. A show error or a click error is only logged
 * and never reaches the adapter listener. Messages go to ChartboostPublicLogger, whose logD, as
 * shown, only checks the message for null.
 */
package com.yandex.mobile.ads.mediation.interstitial;

import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter;
import com.yandex.mobile.ads.mediation.base.ChartboostAdapterErrorFactory;
import com.yandex.mobile.ads.mediation.base.ChartboostPublicLogger;

import kotlin.jvm.internal.Intrinsics;

public final class ChartboostInterstitialListener implements InterstitialCallback {
    private final MediatedInterstitialAdapter.MediatedInterstitialAdapterListener adapterListener;
    private final ChartboostAdapterErrorFactory errorFactory;

    public ChartboostInterstitialListener(MediatedInterstitialAdapter.MediatedInterstitialAdapterListener mediatedInterstitialAdapterListener, ChartboostAdapterErrorFactory chartboostAdapterErrorFactory) {
        Intrinsics.checkNotNullParameter(mediatedInterstitialAdapterListener, "adapterListener");
        Intrinsics.checkNotNullParameter(chartboostAdapterErrorFactory, "errorFactory");
        this.adapterListener = mediatedInterstitialAdapterListener;
        this.errorFactory = chartboostAdapterErrorFactory;
    }

    @Override
    public void onAdLoaded(CacheEvent cacheEvent, CacheError cacheError) {
        Intrinsics.checkNotNullParameter(cacheEvent, "event");
        // The location is read only so that it can be put into the log messages.
        String location = cacheEvent.getAd().getLocation();
        // A non-null cacheError means the load failed. It is converted and reported as a failure,
        // and the return skips the success path.
        if (cacheError != null) {
            ChartboostPublicLogger chartboostPublicLogger = ChartboostPublicLogger.INSTANCE;
            chartboostPublicLogger.logD("Interstitial ad failed \"" + location + "\" to load with error: " + cacheError.getException());
            this.adapterListener.onInterstitialFailedToLoad(this.errorFactory.convertCacheError(cacheError));
            return;
        }
        ChartboostPublicLogger chartboostPublicLogger = ChartboostPublicLogger.INSTANCE;
        chartboostPublicLogger.logD("Interstitial ad loaded: " + location);
        this.adapterListener.onInterstitialLoaded();
    }

    @Override
    public void onAdRequestedToShow(ShowEvent showEvent) {
        Intrinsics.checkNotNullParameter(showEvent, "event");
        ChartboostPublicLogger chartboostPublicLogger = ChartboostPublicLogger.INSTANCE;
        chartboostPublicLogger.logD("Interstitial ad requested to shown " + showEvent);
    }

    @Override
    public void onAdShown(ShowEvent showEvent, ShowError showError) {
        Intrinsics.checkNotNullParameter(showEvent, "event");
        String location = showEvent.getAd().getLocation();
        // A failed show is logged only, so the adapter receives no shown, dismissed or failure
        // call for it.
        if (showError != null) {
            ChartboostPublicLogger chartboostPublicLogger = ChartboostPublicLogger.INSTANCE;
            chartboostPublicLogger.logD("Interstitial ad failed \"" + location + "\" to show with error: " + showError.getException());
            return;
        }
        // The shown event reaches the adapter only when there is no ShowError.
        this.adapterListener.onInterstitialShown();
    }

    @Override
    public void onAdClicked(ClickEvent clickEvent, ClickError clickError) {
        Intrinsics.checkNotNullParameter(clickEvent, "event");
        String location = clickEvent.getAd().getLocation();
        // A click error is logged and otherwise ignored, so no click is reported.
        if (clickError != null) {
            ChartboostPublicLogger chartboostPublicLogger = ChartboostPublicLogger.INSTANCE;
            chartboostPublicLogger.logD("Interstitial ad failed \"" + location + "\" to click with error: " + clickError.getException());
            return;
        }
        MediatedInterstitialAdapter.MediatedInterstitialAdapterListener mediatedInterstitialAdapterListener = this.adapterListener;
        // A successful click is reported as a click followed by leaving the application.
        mediatedInterstitialAdapterListener.onInterstitialClicked();
        mediatedInterstitialAdapterListener.onInterstitialLeftApplication();
    }

    @Override
    public void onAdDismiss(DismissEvent dismissEvent) {
        Intrinsics.checkNotNullParameter(dismissEvent, "event");
        this.adapterListener.onInterstitialDismissed();
    }

    @Override
    public void onImpressionRecorded(ImpressionEvent impressionEvent) {
        Intrinsics.checkNotNullParameter(impressionEvent, "event");
        // Impressions are forwarded as they are. Chartboost reports impressions separately from
        // onAdShown.
        this.adapterListener.onAdImpression();
    }
}
