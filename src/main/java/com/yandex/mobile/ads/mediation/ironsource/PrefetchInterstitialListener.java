/*
 * Each callback has an empty body, so passing this where a mediation listener is required lets a
 * load run with all of its mediation events dropped. Only what goes through
 * PrefetchListenerWrapper is reported.
 */
package com.yandex.mobile.ads.mediation.ironsource;

import com.monetization.ads.mediation.base.MediatedAdRequestError;
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter;

/**
 * The interstitial listener of a prefetch load: a prefetch reports only through its prefetch
 * listener, so these events have no one to go to.
 */
public final class PrefetchInterstitialListener implements MediatedInterstitialAdapter.MediatedInterstitialAdapterListener {
    @Override
    public void onInterstitialLoaded() {
    }

    @Override
    public void onInterstitialFailedToLoad(MediatedAdRequestError error) {
    }

    @Override
    public void onInterstitialShown() {
    }

    @Override
    public void onInterstitialDismissed() {
    }

    @Override
    public void onInterstitialClicked() {
    }

    @Override
    public void onInterstitialLeftApplication() {
    }

    @Override
    public void onAdImpression() {
    }
}
