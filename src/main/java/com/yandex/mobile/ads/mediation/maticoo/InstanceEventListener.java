/*
 * Callbacks for the show events of an interstitial, each keyed by the id of its instance.
 */
package com.yandex.mobile.ads.mediation.maticoo;

/**
 * The show events of one interstitial instance.
 */
public interface InstanceEventListener {
    void onShown(String instanceId);

    void onClicked(String instanceId);

    void onDismissed(String instanceId);
}
