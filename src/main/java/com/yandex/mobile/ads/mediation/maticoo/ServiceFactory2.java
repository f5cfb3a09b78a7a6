package com.yandex.mobile.ads.mediation.maticoo;

import unnamed.Callback;
import unnamed.Lambda;

/**
 * Builds the object returned as the AdConfigProvider.
 */
final class ServiceFactory2 extends Lambda implements Callback {
    public static final ServiceFactory2 INSTANCE = new ServiceFactory2();

    ServiceFactory2() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new BiddingTokenProvider();
    }
}
