/*
 * Makes Maticoo banners through the given BannerProvider and loads each one with its own
 * AdEventRouter, so that one banner's load result and events reach the BannerAdListener given for
 * it. Call createBanner first, then pass the holder it returns to loadBanner.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import android.app.Activity;

import com.maticoo.sdk.ad.banner.BannerAd;

/**
 * The banner manager of the banner adapter: each banner gets its own event router.
 */
public final class AdProvider {
    private final BannerProvider bannerProvider;

    public AdProvider(BannerProvider bannerProvider) {
        this.bannerProvider = bannerProvider;
    }

    public BannerProvider.BannerHolder createBanner(Activity activity, String instanceId) {
        return bannerProvider.createBannerAd(activity, instanceId);
    }

    public void loadBanner(String instanceId, BannerAdListener listener, BannerProvider.BannerHolder handle) {
        // A fresh router for each load keeps the events of one banner apart from those of another.
        AdEventRouter router = new AdEventRouter(new LoadController(), new EventController());
        router.registerLoadListener(instanceId, listener);
        router.setEventListener(listener);
        // The router is attached before loadAd, so a load callback always finds a listener in
        // place.
        handle.setAdListener(router);
        handle.loadAd(instanceId);
    }

    public void destroyBanner(String instanceId, BannerAd bannerAd, BannerAdListener listener) {
        bannerProvider.destroyBannerAd(bannerAd);
    }
}
