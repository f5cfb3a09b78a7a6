package com.yandex.mobile.ads.mediation.digitalturbine;

import kotlin.Lazy;
import unnamed.PageFactory;

public final class RewardedController implements DigitalTurbineFullscreenAdFactory {

    /**
     * The initializer is built on first use, and every RewardedAd this controller creates gets
     * that same instance.
     */
    private final Lazy initializer =
            PageFactory.lazy(DigitalTurbineInitializerSupplier.INSTANCE);

    @Override
    public RewardedAd createAd() {
        return new RewardedAd((FyberSdkInitializer) initializer.getValue());
    }
}
