/*
 * Zero-argument function that creates a new FyberSdkInitializer on each call; its single shared
 * instance feeds lazy initializer creation.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DigitalTurbineInitializerSupplier extends Lambda implements Function0 {
    public static final DigitalTurbineInitializerSupplier INSTANCE = new DigitalTurbineInitializerSupplier();

    DigitalTurbineInitializerSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new FyberSdkInitializer();
    }
}
