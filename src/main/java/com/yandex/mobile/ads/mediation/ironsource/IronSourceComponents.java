/*
 * Static fields are created once at class load, so every caller gets the same
 * IronSourceInitializer and its initialized flag. getInterstitialController instead returns a new
 * controller on each call, so callers must keep the one they loaded.
 */
package com.yandex.mobile.ads.mediation.ironsource;

/**
 * The collaborators of the interstitial adapter: the SDK initializer is shared by the process, the
 * interstitial controller is each adapter's own.
 */
public final class IronSourceComponents {
    private static final IronSourceInitializer initializer = new IronSourceInitializer();
    private static final PrivacySettingsConfigurator privacySettingsConfigurator = new PrivacySettingsConfigurator();

    private IronSourceComponents() {
    }

    public static IronSourceInitializer getInitializer() {
        return initializer;
    }

    public static PrivacySettingsConfigurator getPrivacySettingsConfigurator() {
        return privacySettingsConfigurator;
    }

    public static LevelPlayInterstitialController getInterstitialController() {
        return new LevelPlayInterstitialController();
    }
}
