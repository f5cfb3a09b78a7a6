/*
 * Lazy initializer that builds the shared rewarded facade from the locator's rewarded video
 * provider, creating that provider first if it does not exist yet.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ServiceFactory7 extends Lambda implements Function0 {
    public static final ServiceFactory7 INSTANCE = new ServiceFactory7();

    ServiceFactory7() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new RewardedAdFacadeFactory(ServiceLocator.getRewardedVideoProvider()).createRewardedAdFacade();
    }
}
