/*
 * Wraps the SDK's interstitial calls, each keyed by an instance id: set a listener, load with a
 * bidding token, check isReady, then show. Results come back through the nested EventCallbacks,
 * which carry a load failure as a code and a message.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import android.app.Activity;

/**
 * The Maticoo interstitial calls; ad events come back through EventCallbacks, keyed by instance id.
 */
public interface MaticooFacade {
    boolean isReady(String instanceId);

    void load(Activity activity, String instanceId, String token);

    void setListener(String instanceId, EventCallbacks listener);

    void show(String instanceId);

    /**
     * InterstitialController implements these callbacks.
     */
    interface EventCallbacks {
        void requestLoad(String instanceId);

        void onLoadFailed(String instanceId, int code, String message);

        void onShown(String instanceId);

        void onIgnored(String instanceId);

        void onClicked(String instanceId);

        void onDismissed(String instanceId);
    }
}
