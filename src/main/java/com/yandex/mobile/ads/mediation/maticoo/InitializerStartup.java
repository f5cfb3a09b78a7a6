/*
 * Contract for starting the SDK: initialize reports through InitCallback, with an error code and a
 * message on failure.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import android.app.Activity;

/**
 * Starts the Maticoo SDK with an app key before a load.
 */
public interface InitializerStartup {
    void initialize(Activity activity, String appKey, InitCallback callback);

    interface InitCallback {
        void onSuccess();

        void onFailure(int code, String errorMessage);
    }
}
