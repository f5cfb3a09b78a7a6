package com.yandex.mobile.ads.mediation.digitalturbine;

import kotlin.Lazy;
import unnamed.PageFactory;

/**
 * Builds fullscreen controllers that share one lazily created initializer.
 */
public final class AdControllerFactoryImpl implements AdControllerFactory {
    private final Lazy initializer = PageFactory.lazy(ControllerFactoryInitializer.INSTANCE);

    @Override
    public FullscreenAdImpl create() {
        return new FullscreenAdImpl((FyberSdkInitializer)this.initializer.getValue());
    }
}
