/*
 * The three events of a shown banner, which BannerAdListener passes on to the mediation listener.
 */
package com.yandex.mobile.ads.mediation.maticoo;

/**
 * The events of a shown banner.
 */
public interface EventCallbacks {
    void onClicked();

    void onShown();

    void onRewarded();
}
