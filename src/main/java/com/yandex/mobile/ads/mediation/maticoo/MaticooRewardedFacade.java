/*
 * Contract for rewarded ad network access: attach callbacks per unit id, load with an activity and
 * token, check readiness, and show.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import android.app.Activity;

public interface MaticooRewardedFacade {

    void setListener(String unitId, AdEventCallbacks listener);

    boolean isReady(String unitId);

    void load(Activity activity, String unitId, String token);

    void show(String unitId);

    /**
     * Callbacks keyed by unit id; RewardedController implements them.
     */
    interface AdEventCallbacks {

        void onLoaded(String unitId);

        void onLoadFailed(String unitId, int code, String message);

        void onShown(String unitId);

        void onClicked(String unitId);

        void onDismissed(String unitId);

        void onRewarded(String unitId);

        void requestLoad(String unitId);
    }
}
