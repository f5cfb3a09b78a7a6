/*
 * Lazy initializer for the service locator that creates a NativeAdLoaderFactory with argument 0;
 * the locator's Lazy invokes it once.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ServiceFactory8 extends Lambda implements Function0 {
    public static final ServiceFactory8 INSTANCE = new ServiceFactory8();

    ServiceFactory8() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new NativeAdLoaderFactory(0);
    }
}
