/*
 * Events that a native ad load reports: loaded ad, load or show failure, impression and click.
 */
package com.yandex.mobile.ads.mediation.maticoo;

public interface NativeAdListener2 {
    void onAdLoaded(NativeAdBinder ad);
    void onAdLoadFailed(com.maticoo.sdk.ad.utils.error.Error error);
    void onAdShowFailed(com.maticoo.sdk.ad.utils.error.Error error);
    void onAdImpression();
    void onAdClicked();
}
