/*
 * Show-time callbacks for rewarded ads, each carrying its instance id.
 */
package com.yandex.mobile.ads.mediation.maticoo;

public interface RewardedShowListener {
    void onClicked(String instanceId);

    void onDismissed(String instanceId);

    void onRewarded(String instanceId);

    void onShown(String instanceId);
}
