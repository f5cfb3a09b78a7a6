/*
 * Creates a ChartboostMediationInfoFactory through its int constructor, which supplies the fixed
 * mediation type and adapter version; the shared INSTANCE seeds the banner adapter factory's lazy
 * holder.
 */
package com.yandex.mobile.ads.mediation.chartboost;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MediationInfoFactoryProvider extends Lambda implements Function0 {
    public static final MediationInfoFactoryProvider INSTANCE = new MediationInfoFactoryProvider();

    MediationInfoFactoryProvider() {
        super(0);
    }


    @Override
    public final ChartboostMediationInfoFactory invoke() {
        return new ChartboostMediationInfoFactory(0);
    }
}
