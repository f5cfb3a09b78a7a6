package com.yandex.mobile.ads.mediation.maticoo;

import unnamed.ss3;

/**
 * Shares one rewarded facade, but gives each created RewardedAdFacade its own controller.
 */
public final class RewardedAdFacadeFactory {

    private final MaticooRewardedFacade facade;

    public RewardedAdFacadeFactory(RewardedVideoProvider rewardedVideoProvider) {
        ss3.j(rewardedVideoProvider, "facade");
        this.facade = rewardedVideoProvider;
    }


    public final RewardedAdFacade createRewardedAdFacade() {
        return new RewardedAdFacade(facade, new RewardedController(new LoadController(), new RewardedInitializer()));
    }

}
