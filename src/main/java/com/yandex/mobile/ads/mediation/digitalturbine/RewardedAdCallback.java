/*
 * Interface for a loaded rewarded ad (destroy, readiness, show), with a nested set of events that
 * the ad reports back.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import android.app.Activity;

public interface RewardedAdCallback {
    void destroy();

    boolean isLoaded();

    void show(Activity activity);

    interface RewardedAdEvents {
        void notifyShown();

        void notifyFailed(int i, String str);

        void notifyLoaded();

        void notifyDismissed();

        void notifyRewarded();

        void onRewardedAdClicked();
    }
}
