/*
 * Lazy initializer for the service locator that creates a RewardedVideoProvider; the locator's
 * Lazy invokes it only once.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ServiceFactory10 extends Lambda implements Function0 {
    public static final ServiceFactory10 INSTANCE = new ServiceFactory10();

    ServiceFactory10() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new RewardedVideoProvider();
    }
}
