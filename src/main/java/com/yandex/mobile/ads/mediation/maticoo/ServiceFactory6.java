/*
 * Lazy initializer that builds the shared interstitial facade from the locator's interstitial
 * provider, creating that provider first if it does not exist yet.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ServiceFactory6 extends Lambda implements Function0 {
    public static final ServiceFactory6 INSTANCE = new ServiceFactory6();

    ServiceFactory6() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new InterstitialFacadeFactory(ServiceLocator.getInterstitialAdProvider()).createInterstitialFacade();
    }
}
