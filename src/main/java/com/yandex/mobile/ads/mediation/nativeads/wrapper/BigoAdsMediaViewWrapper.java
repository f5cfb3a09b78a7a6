/*
 * Adds the Bigo media view to a FrameLayout container so that it fills the container, and marks it
 * with a fixed id so that unwrap can find it and remove it later.
 */
package com.yandex.mobile.ads.mediation.nativeads.wrapper;

import android.view.View;
import android.widget.FrameLayout;

import sg.bigo.ads.api.MediaView;

/**
 * Puts the Bigo media view into the container media view of the host's ad view, and takes it out.
 */
public final class BigoAdsMediaViewWrapper {
    private static final int BIGO_MEDIA_VIEW_ID = 2311;

    public void wrapBigoAdsMediaView(MediaView bigoMediaView, FrameLayout containerMediaView) {
        bigoMediaView.setId(BIGO_MEDIA_VIEW_ID);
        // A value of -1 is MATCH_PARENT, so the media view fills the container in both directions.
        containerMediaView.addView(bigoMediaView, new FrameLayout.LayoutParams(-1, -1));
    }

    public void unwrapBigoAdsMediaView(FrameLayout containerMediaView) {
        View bigoMediaView = containerMediaView.findViewById(BIGO_MEDIA_VIEW_ID);
        // Unwrapping a container that holds no view with this id does nothing.
        if (bigoMediaView != null) {
            containerMediaView.removeView(bigoMediaView);
        }
    }
}
