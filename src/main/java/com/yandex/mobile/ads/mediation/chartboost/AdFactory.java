/*
 * Hands out a new factory on every call; nothing is cached or shared between callers.
 */
package com.yandex.mobile.ads.mediation.chartboost;

/**
 * The factories that the adapters' no-argument constructors use.
 */
public final class AdFactory {
    private AdFactory() {
    }

    public static InterstitialAdFactory createInterstitialAdFactory() {
        return new InterstitialAdFactory();
    }

    public static RewardedAdFactory createRewardedAdFactory() {
        return new RewardedAdFactory();
    }

    /**
     * Typed as the interface, so callers see only BannerAdapterFactory.
     */
    public static BannerAdapterFactory createBannerAdapterFactory() {
        return new ChartboostBannerAdapterFactory();
    }
}
