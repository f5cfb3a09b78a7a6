package com.yandex.mobile.ads.mediation.maticoo;

import unnamed.Callback;
import unnamed.Lambda;

/**
 * Creates the rewarded video provider used by the rewarded facade.
 */
final class ServiceFactory10 extends Lambda implements Callback {
    public static final ServiceFactory10 INSTANCE = new ServiceFactory10();

    ServiceFactory10() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new RewardedVideoProvider();
    }
}
