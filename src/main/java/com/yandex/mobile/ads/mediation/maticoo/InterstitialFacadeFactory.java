package com.yandex.mobile.ads.mediation.maticoo;

import unnamed.ss3;

/**
 * Each created InterstitialFacade gets its own controller but shares the provided network facade.
 */
public final class InterstitialFacadeFactory {

    private final MaticooFacade maticooFacade;

    public InterstitialFacadeFactory(InterstitialAdProvider interstitialAdProvider) {
        ss3.j(interstitialAdProvider, "facade");
        this.maticooFacade = interstitialAdProvider;
    }

    public final InterstitialFacade createInterstitialFacade() {
        return new InterstitialFacade(this.maticooFacade, new InterstitialController(new LoadController(), new InterstitialInitializer()));
    }
}
