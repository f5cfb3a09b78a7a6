package com.yandex.mobile.ads.mediation.chartboost;

import com.chartboost.sdk.ads.Banner;

import unnamed.Callback;
import unnamed.Lambda;
import unnamed.UnitObject;

/**
 * Reports the stored banner as loaded whenever it is invoked. It returns UnitObject.INSTANCE as
 * its result.
 */
final class BannerLoadedCallback extends Lambda implements Callback {
    final BannerAd.Listener listener;
    final Banner banner;

    BannerLoadedCallback(BannerAdapterListener listener, Banner banner) {
        super(0);
        this.listener = listener;
        this.banner = banner;
    }


    @Override
    public final Object invoke() {
        this.listener.onAdLoaded(this.banner);
        return UnitObject.INSTANCE;
    }
}
