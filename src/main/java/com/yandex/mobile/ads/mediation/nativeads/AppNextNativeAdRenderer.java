/*
 * Attaches an AppNext ad to the views that a mediation view provider supplies, and detaches it
 * again. render builds a fresh AppNext ad view and a muted, autoplaying media view. It has the
 * wrapper put them into the provider's media container and hands both to the AppNext ad. It then
 * registers the provider's title, icon, body, call-to-action, media and root views as clickable.
 * clean reverses this on the same ad and wrapper: it removes the wrapped view, destroys the media
 * view the ad holds and clears the ad's view.
 */
package com.yandex.mobile.ads.mediation.nativeads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdView;
import com.monetization.ads.mediation.nativeads.MediatedNativeAdViewProvider;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AppNextNativeAdRenderer {
    private final NativeAd nativeAd;
    private final AppNextMediaViewWrapper appNextMediaViewWrapper;

    public AppNextNativeAdRenderer(NativeAd nativeAd, AppNextMediaViewWrapper appNextMediaViewWrapper) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        Intrinsics.checkNotNullParameter(appNextMediaViewWrapper, "appNextMediaViewWrapper");
        this.nativeAd = nativeAd;
        this.appNextMediaViewWrapper = appNextMediaViewWrapper;
    }

    private final void wrapAppNextMediaViewWithContainerMediaView(MediatedNativeAdViewProvider viewProvider, android.view.View mainView) {
        // Without a media container there is nowhere to put the AppNext views, so no views are
        // created and the ad gets no media or ad view from this call.
        FrameLayout containerMediaView = viewProvider.getMediaView();
        if (containerMediaView != null) {
            // The new views take their context from the provider's root ad view.
            Context context = mainView.getContext();
            NativeAdView nativeAdView = new NativeAdView(context);
            nativeAdView.setClickable(true);
            MediaView appNextMediaView = new MediaView(context);
            appNextMediaView.setMute(true);
            appNextMediaView.setAutoPLay(true);
            appNextMediaView.setClickEnabled(true);
            AppNextMediaViewWrapper appNextMediaViewWrapper = this.appNextMediaViewWrapper;
            appNextMediaViewWrapper.wrapAppNextView(nativeAdView, appNextMediaView, containerMediaView);
            // The ad is given both views; clean later reads the media view back from the ad in
            // order to destroy it.
            this.nativeAd.setMediaView(appNextMediaView);
            this.nativeAd.setNativeAdView(nativeAdView);
        }
    }

    public final void clean(MediatedNativeAdViewProvider viewProvider) {
        Intrinsics.checkNotNullParameter(viewProvider, "viewProvider");
        FrameLayout containerMediaView = viewProvider.getMediaView();
        if (containerMediaView != null) {
            appNextMediaViewWrapper.unwrapAppNextView(containerMediaView);
        }
        // The media view is read back from the ad rather than kept in this class, so it is
        // whichever one the ad currently holds; it is null-checked before being destroyed.
        com.appnext.nativeads.MediaView mediaView = nativeAd.getMediaView();
        if (mediaView != null) {
            mediaView.destroy();
        }
        nativeAd.setNativeAdView(null);
    }

    public final void render(MediatedNativeAdViewProvider viewProvider) {
        Intrinsics.checkNotNullParameter(viewProvider, "viewProvider");
        wrapAppNextMediaViewWithContainerMediaView(viewProvider, viewProvider.getNativeAdView());
        // The media container and the root view are registered too, so taps outside the text and
        // icon views also count as clicks.
        nativeAd.registerClickableViews(CollectionsKt.listOf(new View[]{
                viewProvider.getTitleView(),
                viewProvider.getIconView(),
                viewProvider.getBodyView(),
                viewProvider.getCallToActionView(),
                viewProvider.getMediaView(),
                viewProvider.getNativeAdView()}));
    }

    // Default-argument constructor: bit 2 of the mask means a fresh wrapper is used
    public AppNextNativeAdRenderer(NativeAd ad, AppNextMediaViewWrapper wrapper, int mask, DefaultConstructorMarker marker) {
        this(ad, (mask & 2) != 0 ? new AppNextMediaViewWrapper() : wrapper);
    }
}
