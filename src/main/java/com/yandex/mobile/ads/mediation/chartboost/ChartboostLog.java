/*
 * Shared logging call for the Chartboost classes; it rejects a null format or argument array.
 */
package com.yandex.mobile.ads.mediation.chartboost;

import static dagger.internal.Preconditions.checkNotNull;

import androidx.annotation.NonNull;

public final class ChartboostLog {

    public static void log(@NonNull String format, Object... args) {
        checkNotNull(format, "format");
        checkNotNull(args, "args");
    }
}
