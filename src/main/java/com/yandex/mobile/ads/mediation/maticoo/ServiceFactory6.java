package com.yandex.mobile.ads.mediation.maticoo;

import unnamed.Callback;
import unnamed.Lambda;

/**
 * Builds the interstitial facade from the shared interstitial provider, creating it first.
 */
final class ServiceFactory6 extends Lambda implements Callback {
    public static final ServiceFactory6 INSTANCE = new ServiceFactory6();

    ServiceFactory6() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new InterstitialFacadeFactory(ServiceLocator.getInterstitialAdProvider()).createInterstitialFacade();
    }
}
