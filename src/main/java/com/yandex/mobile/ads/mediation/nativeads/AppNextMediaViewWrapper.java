/*
 * Places an AppNext native ad view that holds a media view inside a host FrameLayout, and later
 * removes it again. wrapAppNextView tags the ad view with a fixed id before adding it.
 * unwrapAppNextView finds the view by that same id, so it can only remove what wrap added.
 */
package com.yandex.mobile.ads.mediation.nativeads;

import android.view.View;
import android.widget.FrameLayout;

import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAdView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppNextMediaViewWrapper {
    /**
     * Both wrap and unwrap use this id, so any view added by wrap can be found again by unwrap.
     */
    private static final int APPNEXT_NATIVE_AD_VIEW_CONTAINER_ID = 2310;

    public static final Companion Companion = new Companion(null);

    public final void unwrapAppNextView(FrameLayout containerMediaView) {
        Intrinsics.checkNotNullParameter(containerMediaView, "containerMediaView");
        // Returns null when nothing was wrapped or the view was already removed, so repeated
        // unwrap calls do nothing.
        View appNextView = containerMediaView.findViewById(APPNEXT_NATIVE_AD_VIEW_CONTAINER_ID);
        if (appNextView != null) {
            containerMediaView.removeView(appNextView);
        }
    }

    public final void wrapAppNextView(NativeAdView nativeAdView, MediaView mediaView, FrameLayout containerMediaView) {
        Intrinsics.checkNotNullParameter(nativeAdView, "nativeAdView");
        Intrinsics.checkNotNullParameter(mediaView, "mediaView");
        Intrinsics.checkNotNullParameter(containerMediaView, "containerMediaView");
        nativeAdView.setId(APPNEXT_NATIVE_AD_VIEW_CONTAINER_ID);
        // -1 for width and height is MATCH_PARENT, so the ad view fills the whole container.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        nativeAdView.addView(mediaView);
        containerMediaView.addView(nativeAdView, layoutParams);
        // The container is made visible even if it was hidden before, so the wrapped media shows.
        containerMediaView.setVisibility(android.view.View.VISIBLE);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
