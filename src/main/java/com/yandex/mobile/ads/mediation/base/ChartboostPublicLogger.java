/*
 * Provides a single shared logger instance. logD checks that the message is non-null and does
 * nothing else with it.
 */
package com.yandex.mobile.ads.mediation.base;

import kotlin.jvm.internal.Intrinsics;

public final class ChartboostPublicLogger {
    public static final ChartboostPublicLogger INSTANCE;

    static {
        ChartboostPublicLogger chartboostPublicLogger = new ChartboostPublicLogger();
        INSTANCE = chartboostPublicLogger;
    }

    private ChartboostPublicLogger() {
    }

    public final void logD(String str) {
        Intrinsics.checkNotNullParameter(str, "message");
    }
}
