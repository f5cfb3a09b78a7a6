/*
 * Passes one banner's load result and events from the router's two callback interfaces to the
 * mediation SDK's banner adapter listener, and gives it the BannerAd taken from the holder.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import com.monetization.ads.mediation.banner.MediatedBannerAdapter;
import com.monetization.ads.mediation.base.MediatedAdRequestError;

/**
 * Reports one banner's load and events to the mediation listener: the banner's click comes with a
 * following "shown" that means leaving the application, and its showing counts as the impression.
 */
public final class BannerAdListener implements AdLoadCallback, EventCallbacks {
    private final BannerProvider.BannerHolder handle;
    private final MediatedBannerAdapter.MediatedBannerAdapterListener listener;

    public BannerAdListener(BannerProvider.BannerHolder handle,
                            MediatedBannerAdapter.MediatedBannerAdapterListener listener) {
        this.handle = handle;
        this.listener = listener;
    }

    @Override
    public void onTokenLoaded(String instanceId) {
        // The ad is read from the holder at the moment of the load callback, so the holder must
        // already carry the banner that loaded.
        listener.onAdLoaded(handle.getAd());
    }

    @Override
    public void onLoadFailed(String instanceId, MediatedAdRequestError error) {
        // The error already comes in the mediation type and is passed on unchanged.
        listener.onAdFailedToLoad(error);
    }

    @Override
    public void onClicked() {
        listener.onAdClicked();
    }

    @Override
    public void onShown() {
        listener.onAdLeftApplication();
    }

    @Override
    public void onRewarded() {
        listener.onAdImpression();
    }
}
