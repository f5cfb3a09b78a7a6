/*
 * Lazy initializer for the service locator that creates an InterstitialAdProvider; the locator's
 * Lazy invokes it only once.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ServiceFactory4 extends Lambda implements Function0 {
    public static final ServiceFactory4 INSTANCE = new ServiceFactory4();

    ServiceFactory4() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new InterstitialAdProvider();
    }
}
