/*
 * Creates a new BannerAdFactory on each invoke; the shared INSTANCE seeds the banner adapter
 * factory's lazy holder, which calls it once.
 */
package com.yandex.mobile.ads.mediation.chartboost;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BannerAdFactoryProvider extends Lambda implements Function0 {
    public static final BannerAdFactoryProvider INSTANCE = new BannerAdFactoryProvider();

    BannerAdFactoryProvider() {
        super(0);
    }


    @Override
    public final BannerAdFactory invoke() {
        return new BannerAdFactory();
    }
}
