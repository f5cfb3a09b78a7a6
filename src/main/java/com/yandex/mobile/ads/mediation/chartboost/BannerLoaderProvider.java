/*
 * Creates a new AdCacheHelper on each invoke; the shared INSTANCE seeds the banner adapter
 * factory's lazy loader holder, so one helper serves that factory.
 */
package com.yandex.mobile.ads.mediation.chartboost;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BannerLoaderProvider extends Lambda implements Function0 {
    public static final BannerLoaderProvider INSTANCE = new BannerLoaderProvider();

    BannerLoaderProvider() {
        super(0);
    }


    @Override
    public final AdCacheHelper invoke() {
        return new AdCacheHelper();
    }
}
