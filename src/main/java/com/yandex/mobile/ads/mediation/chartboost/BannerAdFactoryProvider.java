package com.yandex.mobile.ads.mediation.chartboost;

import unnamed.Callback;
import unnamed.Lambda;

/**
 * Returns a new BannerAdFactory on each invoke. The factory passes the shared INSTANCE to its lazy
 * holder.
 */
final class BannerAdFactoryProvider extends Lambda implements Callback {
    public static final BannerAdFactoryProvider INSTANCE = new BannerAdFactoryProvider();

    BannerAdFactoryProvider() {
        super(0);
    }


    @Override
    public final BannerAdFactory invoke() {
        return new BannerAdFactory();
    }
}
