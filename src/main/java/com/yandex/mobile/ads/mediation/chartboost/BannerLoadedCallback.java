package com.yandex.mobile.ads.mediation.chartboost;

import com.chartboost.sdk.ads.Banner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Reports the stored banner as loaded whenever it is invoked. It returns Unit.INSTANCE as
 * its result.
 */
final class BannerLoadedCallback extends Lambda implements Function0 {
    final BannerAd.BannerAdListener listener;
    final Banner banner;

    BannerLoadedCallback(BannerAdapterListener listener, Banner banner) {
        super(0);
        this.listener = listener;
        this.banner = banner;
    }


    @Override
    public final Object invoke() {
        this.listener.onAdLoaded(this.banner);
        return Unit.INSTANCE;
    }
}
