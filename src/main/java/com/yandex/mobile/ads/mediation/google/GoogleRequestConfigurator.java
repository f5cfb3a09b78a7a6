/*
 * Sets the child-directed treatment tag in the global Google Mobile Ads request configuration from
 * a nullable flag, where null means no preference.
 */
package com.yandex.mobile.ads.mediation.google;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class GoogleRequestConfigurator {
    public static void setChildDirectedTreatment(Boolean bool) {
        // 1 = child-directed, 0 = not child-directed, -1 = unspecified
        int tag;
        if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
            tag = 1;
        } else if (Intrinsics.areEqual(bool, Boolean.FALSE)) {
            tag = 0;
        } else {
            if (bool != null) {
                throw new NoWhenBranchMatchedException();
            }
            tag = -1;
        }
        // Rebuilding from the current configuration through toBuilder keeps the other options
        // already set. Only the child-directed tag changes before the result is installed
        // globally.
        RequestConfiguration build = MobileAds.getRequestConfiguration().toBuilder().setTagForChildDirectedTreatment(tag).build();
        Intrinsics.checkNotNullExpressionValue(build, "build(...)");
        MobileAds.setRequestConfiguration(build);
    }
}
