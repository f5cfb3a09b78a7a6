package com.yandex.mobile.ads.mediation.maticoo;

import unnamed.Callback;
import unnamed.Lambda;

/**
 * Creates the single NativeAdLoaderFactory shared by native adapters.
 */
final class ServiceFactory8 extends Lambda implements Callback {
    public static final ServiceFactory8 INSTANCE = new ServiceFactory8();

    ServiceFactory8() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new NativeAdLoaderFactory(0);
    }
}
