package com.yandex.mobile.ads.mediation.chartboost;

import com.yandex.mobile.ads.mediation.base.ChartboostPrivacyPolicyConfigurator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns a new ChartboostPrivacyPolicyConfigurator on each invoke. The shared INSTANCE feeds the factory's
 * lazy holder.
 */
final class SdkProviderFactory extends Lambda implements Function0 {
    public static final SdkProviderFactory INSTANCE = new SdkProviderFactory();

    SdkProviderFactory() {
        super(0);
    }


    @Override
    public final ChartboostPrivacyPolicyConfigurator invoke() {
        return new ChartboostPrivacyPolicyConfigurator();
    }
}
