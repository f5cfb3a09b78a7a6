// Stand-in for the Maticoo (zMaticoo) SDK (not served; ad networks are not rebuilt): only the members
// that the mediation adapters call. Loads answer from the request itself, never from the network.
package com.maticoo.sdk.ad.nativead;

import android.content.Context;

import com.maticoo.sdk.ad.utils.error.Error;
import com.maticoo.sdk.ad.video.VideoOptions;

/** Loads a plain native ad (its headline is the placement id) for a non-empty placement. */
public final class AdLoader {
    private final String placementId;
    private final NativeAdOptions nativeAdOptions;

    private AdLoader(String placementId, NativeAdOptions nativeAdOptions) {
        this.placementId = placementId;
        this.nativeAdOptions = nativeAdOptions;
    }

    public void loadAd() {
        NativeAdListener listener = nativeAdOptions.getLoadListener();
        if (placementId.isEmpty()) {
            listener.onAdLoadFailed(placementId, new Error(Error.NO_FILL, "No ad for an empty placement"));
        } else {
            listener.onAdLoadSuccess(placementId, new NativeAd(placementId, listener));
        }
    }

    public static final class Builder {
        private final String placementId;
        private NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().build();

        public Builder(Context context, String placementId) {
            this.placementId = placementId;
        }

        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public Builder setNativeAdOptions(NativeAdOptions nativeAdOptions) {
            this.nativeAdOptions = nativeAdOptions;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(placementId, nativeAdOptions);
        }
    }
}
