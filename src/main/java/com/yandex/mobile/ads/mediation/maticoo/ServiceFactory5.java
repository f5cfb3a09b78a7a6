package com.yandex.mobile.ads.mediation.maticoo;

import unnamed.Callback;
import unnamed.Lambda;

/**
 * Forces creation of the banner provider before building the ad provider.
 */
final class ServiceFactory5 extends Lambda implements Callback {
    public static final ServiceFactory5 INSTANCE = new ServiceFactory5();

    ServiceFactory5() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new AdProviderBuilder(ServiceLocator.getBannerAdProvider()).createAdProvider();
    }
}
