package com.yandex.mobile.ads.mediation.chartboost;

import unnamed.Callback;
import unnamed.Lambda;

/**
 * Returns a new PrivacyPolicyConfigurator on each invoke. The shared INSTANCE feeds the factory's
 * lazy holder.
 */
final class SdkProviderFactory extends Lambda implements Callback {
    public static final SdkProviderFactory INSTANCE = new SdkProviderFactory();

    SdkProviderFactory() {
        super(0);
    }


    @Override
    public final PrivacyPolicyConfigurator invoke() {
        return new PrivacyPolicyConfigurator();
    }
}
