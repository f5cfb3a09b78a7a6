// Stand-in for the AppNext SDK (not served; ad networks are not rebuilt): only the members that the
// mediation helpers call.
package com.appnext.nativeads;

import android.content.Context;
import android.view.View;

import java.util.List;

/** A plain native ad of one placement (its title is the placement id), with the views it is shown in. */
public final class NativeAd {
    private final String placementId;
    private MediaView mediaView;
    private NativeAdView nativeAdView;
    private List<View> clickableViews;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public String getAdTitle() {
        // In this stub the title is the placement id; the AppNext SDK returns the title of the
        // loaded ad.
        return placementId;
    }

    public String getAdDescription() {
        return "";
    }

    public String getCTAText() {
        return "Install";
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public void setNativeAdView(NativeAdView nativeAdView) {
        this.nativeAdView = nativeAdView;
    }

    public void registerClickableViews(List<View> clickableViews) {
        this.clickableViews = clickableViews;
    }

    public void destroy() {
        mediaView = null;
        nativeAdView = null;
        clickableViews = null;
    }
}
