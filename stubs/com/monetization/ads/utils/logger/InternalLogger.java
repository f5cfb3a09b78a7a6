// Stand-in for the Yandex Mobile Ads SDK's internal logger (not served): errors go to Android's log.
package com.monetization.ads.utils.logger;

import android.util.Log;

public final class InternalLogger {
    private InternalLogger() {
    }

    public static void logE(String format, Object... args) {
        Log.e("MobileAds", args.length == 0 ? format : String.format(format, args));
    }
}
