/*
 * Reports the Chartboost SDK version as a string, and returns "null" when the version cannot be
 * read or is blank.
 */
package com.yandex.mobile.ads.mediation.base;

import com.chartboost.sdk.Chartboost;

import kotlin.text.StringsKt;

public final class ChartboostVersionProvider {
    private static final Companion Companion = new Companion();
    @Deprecated
    private static final String DEFAULT_VALUE = "null";

    private static final class Companion {
        private Companion() {
        }
    }

    public final String getVersion() {
        String str;
        try {
            // Any Throwable is caught here, so a failing SDK call still produces the default value
            // instead of propagating.
            str = Chartboost.getSDKVersion();
        } catch (Throwable unused) {
            str = null;
        }
        if (str == null || StringsKt.isBlank(str)) {
            return DEFAULT_VALUE;
        }
        return str;
    }
}
