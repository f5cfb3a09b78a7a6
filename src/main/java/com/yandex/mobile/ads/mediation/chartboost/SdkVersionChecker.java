/*
 * Lets the Chartboost ads reject a load on older devices before touching the SDK.
 */
package com.yandex.mobile.ads.mediation.chartboost;

import android.os.Build;

/**
 * The Chartboost SDK needs Android 8.0 (java.time.Duration).
 */
public final class SdkVersionChecker {
    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
