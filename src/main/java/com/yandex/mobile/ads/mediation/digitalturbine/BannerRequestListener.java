/*
 * Handles the result of an Inneractive banner request. On success, the unit controller binds its
 * view into the container, the container is resized to the ad content size through the banner's
 * layout helper, and the container is reported as loaded. On failure, the error code's enum name
 * becomes the message.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import android.widget.FrameLayout;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;

/**
 * Binds a received banner into the container, sized to the ad's content, and reports it loaded.
 */
final class BannerRequestListener implements InneractiveAdSpot.RequestListener {
    private final InneractiveAdViewUnitController unitController;
    private final FrameLayout container;
    private final BannerAdImpl banner;
    private final BannerAd2.BannerAdListener2 listener;

    BannerRequestListener(InneractiveAdViewUnitController unitController, FrameLayout container,
                          BannerAdImpl banner, BannerAd2.BannerAdListener2 listener) {
        this.unitController = unitController;
        this.container = container;
        this.banner = banner;
        this.listener = listener;
    }

    @Override
    public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot) {
        // Binding comes first, so the container already holds the ad before it is resized and
        // handed to the listener.
        unitController.bindView(container);
        BannerAdImpl.getLayoutHelper(banner).resize(container,
                unitController.getAdContentWidth(), unitController.getAdContentHeight());
        listener.notifyLoaded(container);
    }

    @Override
    public void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode errorCode) {
        listener.notifyFailed(errorCode.name());
    }
}
