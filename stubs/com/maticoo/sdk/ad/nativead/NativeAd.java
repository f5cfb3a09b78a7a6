// Stand-in for the Maticoo (zMaticoo) SDK (not served; ad networks are not rebuilt): only the members
// that the mediation adapters call. Loads answer from the request itself, never from the network.
package com.maticoo.sdk.ad.nativead;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.maticoo.sdk.ad.nativead.view.MediaView;

import java.util.List;

/** A plain native ad: registering its views reports it displayed, and their clicks as its clicks. */
public final class NativeAd {
    private final String placementId;
    private NativeAdListener listener;

    NativeAd(String placementId, NativeAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public String getHeadline() {
        return placementId;
    }

    public String getBody() {
        return "";
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return new Image(null, null);
    }

    public MediaContent getMediaContent() {
        return new MediaContent();
    }

    public void registerViewForInteraction(View adView, MediaView mediaView, List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(placementId);
                }
            });
        }
        if (listener != null) {
            listener.onAdDisplayed(placementId);
        }
    }

    public void destroy() {
        listener = null;
    }

    public static final class Image {
        private final String url;
        private final Drawable drawable;

        Image(String url, Drawable drawable) {
            this.url = url;
            this.drawable = drawable;
        }

        public String getUrl() {
            return url;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    /** The ad's main image or video; a plain ad has neither. */
    public static final class MediaContent {
    }
}
