/*
 * Creates rewarded ads that all share one FyberSdkInitializer per controller, built lazily through
 * the supplier on the first createAd call.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class RewardedController implements DigitalTurbineFullscreenAdFactory {

    private final Lazy initializer =
            LazyKt.lazy(DigitalTurbineInitializerSupplier.INSTANCE);

    @Override
    public RewardedAd createAd() {
        return new RewardedAd((FyberSdkInitializer) initializer.getValue());
    }
}
