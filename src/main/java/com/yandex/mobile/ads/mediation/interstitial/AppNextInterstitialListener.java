/*
 * Adapts AppNext interstitial callbacks to the mediation adapter listener. Each AppNext event is
 * forwarded to one or two matching listener calls. Error strings are first converted into a
 * MediatedAdRequestError. The isLoaded flag lets the owner check whether a load has succeeded
 * before showing the ad.
 */
package com.yandex.mobile.ads.mediation.interstitial;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.monetization.ads.mediation.base.MediatedAdRequestError;
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter;
import com.yandex.mobile.ads.mediation.base.AppNextAdapterErrorConverter;

import kotlin.jvm.internal.Intrinsics;

public final class AppNextInterstitialListener implements OnAdLoaded, OnAdOpened, OnAdClicked, OnAdClosed, OnAdError {
    private final AppNextAdapterErrorConverter appNextAdapterErrorConverter;
    /**
     * Set to true on the first successful load and never reset, so it stays true for the lifetime
     * of this listener.
     */
    private boolean isLoaded;
    private final MediatedInterstitialAdapter.MediatedInterstitialAdapterListener mediatedInterstitialAdapterListener;

    public AppNextInterstitialListener(MediatedInterstitialAdapter.MediatedInterstitialAdapterListener mediatedInterstitialAdapterListener, AppNextAdapterErrorConverter appNextAdapterErrorConverter) {
        Intrinsics.checkNotNullParameter(mediatedInterstitialAdapterListener, "mediatedInterstitialAdapterListener");
        Intrinsics.checkNotNullParameter(appNextAdapterErrorConverter, "appNextAdapterErrorConverter");
        this.mediatedInterstitialAdapterListener = mediatedInterstitialAdapterListener;
        this.appNextAdapterErrorConverter = appNextAdapterErrorConverter;
    }

    public final boolean isLoaded() {
        return this.isLoaded;
    }

    @Override
    public void adLoaded(String str, AppnextAdCreativeType appnextAdCreativeType) {
        this.isLoaded = true;
        MediatedInterstitialAdapter.MediatedInterstitialAdapterListener listener = this.mediatedInterstitialAdapterListener;
        listener.onInterstitialLoaded();
    }

    @Override
    public void adError(String str) {
        // Every AppNext error is reported as a load failure, whatever stage it happens in.
        MediatedAdRequestError convertFromAppNextError = this.appNextAdapterErrorConverter.convertFromAppNextError(str);
        MediatedInterstitialAdapter.MediatedInterstitialAdapterListener listener = this.mediatedInterstitialAdapterListener;
        listener.onInterstitialFailedToLoad(convertFromAppNextError);
    }

    @Override
    public void adOpened() {
        MediatedInterstitialAdapter.MediatedInterstitialAdapterListener listener = this.mediatedInterstitialAdapterListener;
        listener.onInterstitialShown();
    }

    @Override
    public void adClicked() {
        // A click is reported as a click followed by leaving the application, always in that
        // order.
        MediatedInterstitialAdapter.MediatedInterstitialAdapterListener listener = this.mediatedInterstitialAdapterListener;
        listener.onInterstitialClicked();
        listener.onInterstitialLeftApplication();
    }

    @Override
    public void onAdClosed() {
        MediatedInterstitialAdapter.MediatedInterstitialAdapterListener listener = this.mediatedInterstitialAdapterListener;
        listener.onInterstitialDismissed();
    }
}
