/*
 * Lazy initializer for the service locator that creates a MaticooInitializer with argument 0; the
 * locator's Lazy invokes it once.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ServiceFactory3 extends Lambda implements Function0 {
    public static final ServiceFactory3 INSTANCE = new ServiceFactory3();

    ServiceFactory3() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new MaticooInitializer(0);
    }
}
