/*
 * Passes Inneractive banner view events to the adapter's banner listener. Only the impression, the
 * click and the switch to an external app are forwarded; the other events are received and
 * dropped.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

/**
 * Forwards the banner's display events; leaving for another app counts as leaving the application.
 */
final class BannerEventsListener implements InneractiveAdViewEventsListener {
    private final BannerAd2.BannerAdListener2 listener;

    BannerEventsListener(BannerAd2.BannerAdListener2 listener) {
        this.listener = listener;
    }

    /**
     * Each forwarded event maps one to one onto a listener call; the ad spot argument is not read.
     */
    @Override
    public void onAdImpression(InneractiveAdSpot spot) {
        listener.notifyImpression();
    }

    @Override
    public void onAdClicked(InneractiveAdSpot spot) {
        listener.notifyClicked();
    }

    @Override
    public void onAdWillOpenExternalApp(InneractiveAdSpot spot) {
        listener.notifyLeftApplication();
    }

    /**
     * Closing the in-app browser, display errors, expanding, resizing and collapsing produce no
     * listener call.
     */
    @Override
    public void onAdWillCloseInternalBrowser(InneractiveAdSpot spot) {
    }

    @Override
    public void onAdEnteredErrorState(InneractiveAdSpot spot, InneractiveUnitController.AdDisplayError error) {
    }

    @Override
    public void onAdExpanded(InneractiveAdSpot spot) {
    }

    @Override
    public void onAdResized(InneractiveAdSpot spot) {
    }

    @Override
    public void onAdCollapsed(InneractiveAdSpot spot) {
    }
}
