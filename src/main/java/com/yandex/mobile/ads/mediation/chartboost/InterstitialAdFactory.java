/*
 * Creates a ChartboostInterstitialAd wired to new, unshared helpers: an initializer with its
 * privacy configurator, a mediation info factory and a version checker.
 */
package com.yandex.mobile.ads.mediation.chartboost;

import android.content.Context;

import com.yandex.mobile.ads.mediation.base.ChartboostPrivacyPolicyConfigurator;

public final class InterstitialAdFactory {
    public ChartboostInterstitialAd createAd(Context context) {
        return new ChartboostInterstitialAd(context,
                new ChartboostInitializer(new ChartboostPrivacyPolicyConfigurator()),
                new ChartboostMediationInfoFactory(), new SdkVersionChecker());
    }
}
