/*
 * Holds process-wide singletons for the adapter: an SDK initializer, a fullscreen ad factory and
 * banner and rewarded controllers, all created when the class loads. A consent updater is also
 * held, but it is built lazily on its first request.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class DigitalTurbineProviders {
    /**
     * This initializer is a separate object from the one AdControllerFactoryImpl creates for its
     * fullscreen ads.
     */
    private static final FyberSdkInitializer initializer = new FyberSdkInitializer();

    private static final AdControllerFactoryImpl controllerFactory = new AdControllerFactoryImpl();

    private static final RewardedController rewardedController = new RewardedController();

    public static FyberSdkInitializer getInitializer() {
        return initializer;
    }

    public static AdControllerFactoryImpl getControllerFactory() {
        return controllerFactory;
    }

    private static final BannerController bannerController = new BannerController();

    public static BannerController getBannerController() {
        return bannerController;
    }

    private static final Lazy consentUpdater = LazyKt.lazy(ConsentUpdaterFactory.INSTANCE);

    public static ConsentUpdater getConsentUpdater() {
        return (ConsentUpdater)consentUpdater.getValue();
    }

    public static RewardedController getRewardedController() {
        return rewardedController;
    }
}
