/*
 * Process-wide registry of the adapter's shared services. Each service sits behind a Kotlin Lazy
 * created in the static initializer, so it is built on its first getter call and the same instance
 * is returned afterwards. Kotlin's default lazy is synchronized, so concurrent first calls still
 * build a single instance. Some factories call other getters, so the composed services (ad
 * provider, interstitial facade, rewarded facade) create their underlying providers on first use.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import kotlin.LazyKt;
import kotlin.Lazy;

public final class ServiceLocator {
    private static final Lazy bannerAdProvider;
    private static final Lazy biddingTokenProvider;
    private static final Lazy maticooInitializer;
    private static final Lazy interstitialAdProvider;
    private static final Lazy adProvider;
    private static final Lazy interstitialFacade;
    private static final Lazy rewardedAdFacade;
    private static final Lazy nativeAdLoaderFactory;
    private static final Lazy gdprConsentSetter;
    private static final Lazy rewardedVideoProvider;
    public static final int DEFAULT_VALUE = 0;

    /**
     * Private constructor; the class is used only through its static getters.
     */
    private ServiceLocator() {
    }

    public static final BannerAdProvider getBannerAdProvider() {
        return (BannerAdProvider) bannerAdProvider.getValue();
    }

    public static final InterstitialAdProvider getInterstitialAdProvider() {
        return (InterstitialAdProvider) interstitialAdProvider.getValue();
    }

    public static final RewardedVideoProvider getRewardedVideoProvider() {
        return (RewardedVideoProvider) rewardedVideoProvider.getValue();
    }

    /**
     * Despite the getter's name, it returns the bidding token provider instance cast to
     * BiddingTokenSource.
     */
    public static BiddingTokenSource getAdConfigProvider() {
        return (BiddingTokenSource) biddingTokenProvider.getValue();
    }

    public static MaticooInitializer getMaticooInitializer() {
        return (MaticooInitializer) maticooInitializer.getValue();
    }

    public static AdProvider getAdProvider() {
        return (AdProvider) adProvider.getValue();
    }

    public static InterstitialFacade getInterstitialFacade() {
        return (InterstitialFacade) interstitialFacade.getValue();
    }

    public static RewardedAdFacade getRewardedAdFacade() {
        return (RewardedAdFacade) rewardedAdFacade.getValue();
    }

    public static NativeAdLoaderFactory getNativeAdLoaderFactory() {
        return (NativeAdLoaderFactory) nativeAdLoaderFactory.getValue();
    }

    /**
     * Returns the GdprConsentSetter instance typed as ConsentSetter.
     */
    public static ConsentSetter getConsentSetter() {
        return (ConsentSetter) gdprConsentSetter.getValue();
    }

    static {
        // Only the Lazy holders are created here and no factory runs yet, so the order of these
        // assignments does not matter; each service is built when its getter is first called.
        bannerAdProvider = LazyKt.lazy(ServiceFactory1.INSTANCE);
        biddingTokenProvider = LazyKt.lazy(ServiceFactory2.INSTANCE);
        maticooInitializer = LazyKt.lazy(ServiceFactory3.INSTANCE);
        interstitialAdProvider = LazyKt.lazy(ServiceFactory4.INSTANCE);
        adProvider = LazyKt.lazy(ServiceFactory5.INSTANCE);
        interstitialFacade = LazyKt.lazy(ServiceFactory6.INSTANCE);
        rewardedAdFacade = LazyKt.lazy(ServiceFactory7.INSTANCE);
        nativeAdLoaderFactory = LazyKt.lazy(ServiceFactory8.INSTANCE);
        gdprConsentSetter = LazyKt.lazy(ServiceFactory9.INSTANCE);
        rewardedVideoProvider = LazyKt.lazy(ServiceFactory10.INSTANCE);
    }
}
