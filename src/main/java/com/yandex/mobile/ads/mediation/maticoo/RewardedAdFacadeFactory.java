/*
 * Builds RewardedAdFacade instances around one provider; each call creates a new
 * RewardedController with its own LoadController and MaticooRewardedEventRegistry, while every
 * facade shares the provider.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import kotlin.jvm.internal.Intrinsics;

public final class RewardedAdFacadeFactory {

    private final MaticooRewardedFacade facade;

    public RewardedAdFacadeFactory(RewardedVideoProvider rewardedVideoProvider) {
        Intrinsics.checkNotNullParameter(rewardedVideoProvider, "facade");
        this.facade = rewardedVideoProvider;
    }


    public final RewardedAdFacade createRewardedAdFacade() {
        return new RewardedAdFacade(facade, new RewardedController(new LoadController(), new MaticooRewardedEventRegistry()));
    }

}
