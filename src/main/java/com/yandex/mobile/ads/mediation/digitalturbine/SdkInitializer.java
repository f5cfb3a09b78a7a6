/*
 * Starts the Digital Turbine SDK for an app id, reporting success or an error message to the
 * listener.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import android.content.Context;

public interface SdkInitializer {
    void initialize(Context context, String appId, SdkInitListener listener);

    interface SdkInitListener {
        void onSuccess();

        void onError(String errorMessage);
    }
}
