/*
 * Lazy initializer that builds the shared ad provider from the locator's banner provider, so that
 * provider is created first if it does not exist yet.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ServiceFactory5 extends Lambda implements Function0 {
    public static final ServiceFactory5 INSTANCE = new ServiceFactory5();

    ServiceFactory5() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new AdProviderBuilder(ServiceLocator.getBannerAdProvider()).createAdProvider();
    }
}
