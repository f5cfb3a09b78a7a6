/*
 * Adapts Chartboost banner callbacks to the mediation banner listener, passing clicks,
 * impressions, leaving the app and loads straight through. Load failures are first turned into
 * mediation errors by the shared code mapping, so banners report the same error codes as
 * interstitial and rewarded loads.
 */
package com.yandex.mobile.ads.mediation.chartboost;

import static dagger.internal.Preconditions.checkNotNull;

import android.view.View;

import androidx.annotation.NonNull;

import com.monetization.ads.mediation.banner.MediatedBannerAdapter;
import com.monetization.ads.mediation.base.MediatedAdRequestError;

public final class BannerAdapterListener implements BannerAd.BannerAdListener {

    public BannerAdapterListener(@NonNull MediatedBannerAdapter.MediatedBannerAdapterListener adapterListener,
                                 @NonNull MediatedErrorFactory errorFactory) {
        checkNotNull(adapterListener, "adapterListener");
        checkNotNull(errorFactory, "errorFactory");
        this.listener = adapterListener;
        this.errorFactory = errorFactory;
    }

    private final MediatedBannerAdapter.MediatedBannerAdapterListener listener;
    private final MediatedErrorFactory errorFactory;

    @Override
    public final void onAdFailedToLoad(int errorCode, String message) {
        // The static mapping is used, so for example a no-ad-found code becomes mediation code 4,
        // and a null message becomes Unknown reason.
        MediatedAdRequestError error = MediatedErrorFactory.fromErrorCode(errorCode, message);
        listener.onAdFailedToLoad(error);
    }

    @Override
    public final void onAdClicked() {
        listener.onAdClicked();
    }

    @Override
    public final void onAdImpression() {
        listener.onAdImpression();
    }

    @Override
    public final void onAdLeftApplication() {
        listener.onAdLeftApplication();
    }

    @Override
    public final void onAdLoaded(@NonNull View view) {
        // A null view fails here, before the mediation listener is told the banner loaded.
        checkNotNull(view, "view");
        listener.onAdLoaded(view);
    }
}
