package com.yandex.mobile.ads.mediation.digitalturbine;

import unnamed.Callback;
import unnamed.Lambda;

/**
 * Supplier for the factory's lazy initializer.
 */
final class ControllerFactoryInitializer extends Lambda implements Callback {
    public static final ControllerFactoryInitializer INSTANCE = new ControllerFactoryInitializer();

    ControllerFactoryInitializer() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new FyberSdkInitializer();
    }
}
