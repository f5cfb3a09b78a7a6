package com.yandex.mobile.ads.mediation.maticoo;

import unnamed.Callback;
import unnamed.Lambda;

/**
 * Creates the shared BannerAdProvider on first use.
 */
final class ServiceFactory1 extends Lambda implements Callback {
    public static final ServiceFactory1 INSTANCE = new ServiceFactory1();

    ServiceFactory1() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new BannerAdProvider();
    }
}
