/*
 * Creates a ChartboostRewardedAd with new helpers on every call: an initializer with its privacy
 * configurator, a mediation info factory and a version checker.
 */
package com.yandex.mobile.ads.mediation.chartboost;

import android.content.Context;

import com.yandex.mobile.ads.mediation.base.ChartboostPrivacyPolicyConfigurator;

public final class RewardedAdFactory {
    public ChartboostRewardedAd createAd(Context context) {
        return new ChartboostRewardedAd(context,
                new ChartboostInitializer(new ChartboostPrivacyPolicyConfigurator()),
                new ChartboostMediationInfoFactory(), new SdkVersionChecker());
    }
}
