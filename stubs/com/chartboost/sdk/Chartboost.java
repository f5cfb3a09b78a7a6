// Stand-in for the Chartboost SDK (not served; ad networks are not rebuilt): only the members that
// the mediation adapters call. Loads answer from the request itself, never from the network.
package com.chartboost.sdk;

import android.content.Context;

import com.chartboost.sdk.callbacks.StartCallback;
import com.chartboost.sdk.events.StartError;
import com.chartboost.sdk.privacy.model.DataUseConsent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Chartboost {
    private static final Map<String, DataUseConsent> consents = new ConcurrentHashMap<>();
    private static volatile boolean started;

    private Chartboost() {
    }

    public static String getSDKVersion() {
        return "9.3.1";
    }

    /** Keeps the latest consent of each privacy standard (GDPR, COPPA). */
    public static void addDataUseConsent(Context context, DataUseConsent consent) {
        consents.put(consent.getPrivacyStandard(), consent);
    }

    public static boolean isSdkStarted() {
        return started;
    }

    /** Starts at once for any non-blank app id and signature; blank ones fail the start. */
    public static void startWithAppId(Context context, String appId, String appSignature, StartCallback callback) {
        if (appId.trim().isEmpty() || appSignature.trim().isEmpty()) {
            callback.onStartCompleted(new StartError(StartError.Code.INVALID_CREDENTIALS,
                    new IllegalArgumentException("App id and signature are required")));
            return;
        }
        started = true;
        // Here the callback runs at once on the calling thread, whereas Chartboost starts
        // asynchronously and calls back later.
        callback.onStartCompleted(null);
    }
}
