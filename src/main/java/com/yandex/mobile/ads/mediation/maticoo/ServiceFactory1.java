/*
 * Lazy initializer for the service locator that creates a BannerAdProvider; the locator's Lazy
 * invokes it only once.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ServiceFactory1 extends Lambda implements Function0 {
    public static final ServiceFactory1 INSTANCE = new ServiceFactory1();

    ServiceFactory1() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new BannerAdProvider();
    }
}
