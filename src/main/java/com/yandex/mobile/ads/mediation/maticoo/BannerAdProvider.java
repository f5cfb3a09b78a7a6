/*
 * Creates Maticoo banner ads for a placement and wraps each one in a holder that exposes loading
 * and listener wiring to the mediation side. The options turn off the close control and auto
 * refresh before the ad is built. Setting a listener wraps an AdEventRouter in an adapter that
 * turns SDK banner callbacks into router calls.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import android.app.Activity;
import android.view.View;

import com.maticoo.sdk.ad.banner.BannerAd;
import com.maticoo.sdk.ad.banner.BannerAdListener;
import com.maticoo.sdk.ad.banner.BannerAdOptions;

public final class BannerAdProvider implements BannerProvider {

    @Override
    public final BannerAdHolder createBannerAd(Activity activity, String placementId) {
        BannerAdOptions.Builder builder = new BannerAdOptions.Builder(placementId);
        // Both flags are set on the builder before build(), because the BannerAd receives only the
        // finished options object.
        builder.setCanCloseAd(false);
        builder.setAutoRefresh(false);
        BannerAd bannerAd = new BannerAd(activity, builder.build());
        return new BannerAdHolder(bannerAd);
    }

    @Override
    public final void destroyBannerAd(BannerAd bannerAd) {
        bannerAd.destroy();
    }

    public static final class BannerAdHolder implements BannerProvider.BannerHolder {

        private final BannerAd ad;

        public BannerAdHolder(BannerAd ad) {
            this.ad = ad;
        }

        @Override
        public final BannerAd getAd() {
            return ad;
        }

        @Override
        public final void loadAd(String placementId) {
            // The placementId argument is not passed on, since the ad already carries its
            // placement from the options given at creation.
            ad.loadAd();
        }

        @Override
        public final void setAdListener(AdEventRouter listener) {
            // Passing null clears the SDK listener instead of wrapping a null router, so no
            // adapter is left calling into a missing listener.
            BannerListenerAdapter wrapper = listener != null ? new BannerListenerAdapter(listener) : null;
            ad.setAdListener(wrapper);
        }
    }

    public static final class BannerListenerAdapter extends BannerAdListener {

        private final BannerProvider.BannerHolder.AdEventListener listener;

        public BannerListenerAdapter(AdEventRouter listener) {
            super();
            this.listener = listener;
        }

        @Override
        public final void onBannerAdClicked(String instanceId) {
            listener.onClicked();
            listener.onShown();
        }

        @Override
        public final void onBannerAdFailed(String placementId, com.maticoo.sdk.ad.utils.error.Error error) {
            listener.onLoadFailed(placementId, error.getCode(), error.getMessage());
        }

        @Override
        public final void onBannerAdReady(String placementId, View view) {
            listener.onLoadSucceeded(placementId);
        }

        @Override
        public final void onBannerAdShow(String placementId) {
            listener.onRewarded();
        }
    }
}
