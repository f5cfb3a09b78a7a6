/*
 * Places the SDK's media view in the mediation media container and registers the ad with the
 * provider's views, and can undo both. The fixed view id 2310 links the two steps: binding tags
 * the added view with it, and unbinding finds and removes the view by that id.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.maticoo.sdk.ad.nativead.view.MediaView;
import com.monetization.ads.mediation.nativeads.MediatedNativeAdViewProvider;

import kotlin.jvm.internal.Intrinsics;

public final class MediaViewRenderer {
    private final MaticooNativeAd nativeAd;

    public MediaViewRenderer(NativeAdBinder nativeAd) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        this.nativeAd = nativeAd;
    }

    /**
     * Unregisters the ad first, then removes the tagged media view if the container exists and
     * holds one.
     */
    public final void unbindMediaView(MediatedNativeAdViewProvider viewProvider) {
        Intrinsics.checkNotNullParameter(viewProvider, "viewProvider");

        nativeAd.unregisterView(new NativeViewHolder(viewProvider));

        FrameLayout layout = viewProvider.getMediaView();
        View mediaView = (layout == null) ? null : layout.findViewById(2310);

        if (mediaView != null) {
            layout.removeView(mediaView);
        }
    }

    public final void bindMediaView(MediatedNativeAdViewProvider viewProvider) {
        Intrinsics.checkNotNullParameter(viewProvider, "viewProvider");

        Context context = viewProvider.getNativeAdView().getContext();
        ViewGroup mediaView = viewProvider.getMediaView();

        if (mediaView != null) {
            MediaView maticooMediaView = (MediaView) this.nativeAd.getMediaViewCache().createView(context);
            maticooMediaView.setId(2310);
            // The -1, -1 layout params are MATCH_PARENT in both directions, so the media view
            // fills its container.
            mediaView.addView(maticooMediaView, new FrameLayout.LayoutParams(-1, -1));
        }

        // Registration happens even when the provider has no media container.
        nativeAd.registerView(new NativeViewHolder(viewProvider));
    }
}
