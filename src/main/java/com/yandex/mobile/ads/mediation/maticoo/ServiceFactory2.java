/*
 * Lazy initializer for the service locator that creates a BiddingTokenProvider; the locator's Lazy
 * invokes it only once.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ServiceFactory2 extends Lambda implements Function0 {
    public static final ServiceFactory2 INSTANCE = new ServiceFactory2();

    ServiceFactory2() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new BiddingTokenProvider();
    }
}
