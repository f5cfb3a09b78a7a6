/*
 * Bridges LevelPlay interstitial callbacks to the mediation adapter listener. Every event goes
 * there; load results also reach the prefetch wrapper when one was given.
 */
package com.yandex.mobile.ads.mediation.ironsource;

import com.monetization.ads.mediation.base.MediatedAdRequestError;
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

/**
 * Forwards LevelPlay interstitial events to the mediation listener, and load results to the
 * prefetch listener when there is one. Impressions are reported here, since the adapter turns off
 * automatic impression tracking.
 */
public final class InterstitialAdListener implements LevelPlayInterstitialAdListener {
    private final MediatedInterstitialAdapter.MediatedInterstitialAdapterListener listener;
    private final IronSourceErrorFactory errorFactory;
    /**
     * Null means no prefetch is waiting; every use is guarded.
     */
    private final PrefetchListenerWrapper prefetchListener;

    public InterstitialAdListener(MediatedInterstitialAdapter.MediatedInterstitialAdapterListener listener,
                                  IronSourceErrorFactory errorFactory, PrefetchListenerWrapper prefetchListener) {
        this.listener = listener;
        this.errorFactory = errorFactory;
        this.prefetchListener = prefetchListener;
    }

    @Override
    public void onAdLoaded(LevelPlayAdInfo adInfo) {
        // The mediation listener is told first, then the prefetch listener.
        listener.onInterstitialLoaded();
        if (prefetchListener != null) {
            prefetchListener.onAdLoaded();
        }
    }

    @Override
    public void onAdLoadFailed(LevelPlayAdError error) {
        // Built once, so both listeners get the same code and description; for example, a no-fill
        // load becomes code 4 for each of them.
        MediatedAdRequestError adRequestError = IronSourceErrorFactory.createError(error);
        listener.onInterstitialFailedToLoad(adRequestError);
        if (prefetchListener != null) {
            prefetchListener.onAdFailedToLoad(adRequestError.getCode(), adRequestError.getDescription());
        }
    }

    @Override
    public void onAdDisplayed(LevelPlayAdInfo adInfo) {
        // Shown and impression are reported together, right when LevelPlay displays the ad.
        listener.onInterstitialShown();
        listener.onAdImpression();
    }

    @Override
    public void onAdClicked(LevelPlayAdInfo adInfo) {
        // A click also counts as leaving the application.
        listener.onInterstitialClicked();
        listener.onInterstitialLeftApplication();
    }

    @Override
    public void onAdClosed(LevelPlayAdInfo adInfo) {
        listener.onInterstitialDismissed();
    }
}
