package com.yandex.mobile.ads.mediation.maticoo;

import unnamed.Callback;
import unnamed.Lambda;

/**
 * Creates the shared MaticooInitializer used by all adapters.
 */
final class ServiceFactory3 extends Lambda implements Callback {
    public static final ServiceFactory3 INSTANCE = new ServiceFactory3();

    ServiceFactory3() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new MaticooInitializer(0);
    }
}
