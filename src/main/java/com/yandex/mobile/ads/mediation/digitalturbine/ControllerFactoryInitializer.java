/*
 * A no-argument Kotlin function object whose invoke builds a new FyberSdkInitializer;
 * AdControllerFactoryImpl wraps INSTANCE in a lazy so the initializer is made on first use.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ControllerFactoryInitializer extends Lambda implements Function0 {
    public static final ControllerFactoryInitializer INSTANCE = new ControllerFactoryInitializer();

    ControllerFactoryInitializer() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new FyberSdkInitializer();
    }
}
