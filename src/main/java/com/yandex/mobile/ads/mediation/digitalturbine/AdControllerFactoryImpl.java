/*
 * Builds fullscreen ads that all share one SDK initializer, which is created lazily on the first
 * create call and reused after that.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AdControllerFactoryImpl implements AdControllerFactory {
    private final Lazy initializer = LazyKt.lazy(ControllerFactoryInitializer.INSTANCE);

    @Override
    public FullscreenAdImpl create() {
        return new FullscreenAdImpl((FyberSdkInitializer)this.initializer.getValue());
    }
}
