/*
 * Says how banners are made and destroyed and how one banner is loaded and linked to its router.
 * AdProvider calls createBannerAd, then setAdListener and loadAd on the holder it gets back, and
 * passes the BannerAd to destroyBannerAd when it is finished with it.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import android.app.Activity;

import com.maticoo.sdk.ad.banner.BannerAd;

/**
 * Makes and destroys Maticoo banners.
 */
public interface BannerProvider {
    BannerHolder createBannerAd(Activity activity, String placementId);

    void destroyBannerAd(BannerAd bannerAd);

    /**
     * One banner, with the router that receives its events.
     */
    interface BannerHolder {
        BannerAd getAd();

        void loadAd(String placementId);

        void setAdListener(AdEventRouter listener);

        /**
         * The raw callbacks of one banner, with a load failure given as a numeric code and a
         * message.
         */
        interface AdEventListener {
            void onClicked();

            void onShown();

            void onRewarded();

            void onLoadFailed(String instanceId, int errorCode, String errorMessage);

            void onLoadSucceeded(String instanceId);
        }
    }
}
