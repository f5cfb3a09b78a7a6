/*
 * On success the listener receives the FrameLayout holding the ad; a failure carries only a
 * message, with no code.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import android.widget.FrameLayout;

/**
 * A Digital Turbine banner held by the adapter, with the events it reports.
 */
public interface BannerAd2 {
    void destroy();

    interface BannerAdListener2 {
        void notifyLeftApplication();

        void notifyImpression();

        void notifyClicked();

        void notifyFailed(String message);

        void notifyLoaded(FrameLayout view);
    }
}
