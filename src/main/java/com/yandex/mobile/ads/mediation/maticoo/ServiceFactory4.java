package com.yandex.mobile.ads.mediation.maticoo;

import unnamed.Callback;
import unnamed.Lambda;

/**
 * Creates the shared InterstitialAdProvider on first use.
 */
final class ServiceFactory4 extends Lambda implements Callback {
    public static final ServiceFactory4 INSTANCE = new ServiceFactory4();

    ServiceFactory4() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new InterstitialAdProvider();
    }
}
