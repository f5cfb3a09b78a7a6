/*
 * Builds InterstitialFacade instances around one provider; each call creates a new
 * InterstitialController with its own LoadController and InterstitialInitializer, while every
 * facade shares the provider given here.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialFacadeFactory {

    private final MaticooFacade maticooFacade;

    public InterstitialFacadeFactory(InterstitialAdProvider interstitialAdProvider) {
        Intrinsics.checkNotNullParameter(interstitialAdProvider, "facade");
        this.maticooFacade = interstitialAdProvider;
    }

    public final InterstitialFacade createInterstitialFacade() {
        return new InterstitialFacade(this.maticooFacade, new InterstitialController(new LoadController(), new InterstitialInitializer()));
    }
}
