// Stand-in for the Maticoo (zMaticoo) SDK (not served; ad networks are not rebuilt): only the members
// that the mediation adapters call. Loads answer from the request itself, never from the network.
package com.maticoo.sdk.ad.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.maticoo.sdk.ad.utils.error.Error;

/**
 * A plain banner view: a non-empty placement loads, the banner reports its showing when attached to
 * a window and its clicks.
 */
public final class BannerAd extends FrameLayout {
    private final String placementId;
    private BannerAdListener listener;

    public BannerAd(Activity activity, BannerAdOptions options) {
        super(activity);
        placementId = options.getPlacementId();
        setBackgroundColor(Color.LTGRAY);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onBannerAdClicked(placementId);
            }
        });
        addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onBannerAdShow(placementId);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener == null) {
            return;
        }
        if (placementId.isEmpty()) {
            listener.onBannerAdFailed(placementId, new Error(Error.NO_FILL, "No ad for an empty placement"));
        } else {
            listener.onBannerAdReady(placementId, this);
        }
    }

    public void destroy() {
        listener = null;
    }
}
