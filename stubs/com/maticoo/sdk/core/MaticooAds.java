// Stand-in for the Maticoo (zMaticoo) SDK (not served; ad networks are not rebuilt): only the members
// that the mediation adapters call. Loads answer from the request itself, never from the network.
package com.maticoo.sdk.core;

import android.app.Activity;

import com.maticoo.sdk.utils.error.InternalError;

public final class MaticooAds {
    private static volatile Boolean gdprConsent;

    private MaticooAds() {
    }

    /** Succeeds at once for a non-blank app key. */
    public static void init(Activity activity, String appKey, InitCallback callback) {
        if (appKey == null || appKey.trim().isEmpty()) {
            callback.onError(new InternalError(1, "App key is empty"));
        } else {
            callback.onSuccess();
        }
    }

    public static void setGDPRConsent(boolean consent) {
        gdprConsent = consent;
    }

    /** A token naming the placement and the time it was asked for. */
    public static String getBiddingToken(String placementId, long time) {
        return placementId + ":" + time;
    }
}
