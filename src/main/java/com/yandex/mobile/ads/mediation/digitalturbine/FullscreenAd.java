/*
 * Contract for a Digital Turbine fullscreen ad: show needs an Activity, and failures carry a
 * numeric code as well as a message.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import android.app.Activity;

/**
 * A Digital Turbine interstitial held by the adapter, with the events it reports.
 */
public interface FullscreenAd {
    void destroy();

    boolean isReady();

    void show(Activity activity);

    interface FullscreenAdListener {
        void notifyFailed(int code, String message);

        void notifyDismissed();

        void notifyLoaded();

        void notifyClicked();

        void notifyShown();
    }
}
