package com.yandex.mobile.ads.mediation.maticoo;

import unnamed.Callback;
import unnamed.Lambda;

/**
 * Builds the rewarded facade from the shared rewarded video provider, creating it first.
 */
final class ServiceFactory7 extends Lambda implements Callback {
    public static final ServiceFactory7 INSTANCE = new ServiceFactory7();

    ServiceFactory7() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new RewardedAdFacadeFactory(ServiceLocator.getRewardedVideoProvider()).createRewardedAdFacade();
    }
}
