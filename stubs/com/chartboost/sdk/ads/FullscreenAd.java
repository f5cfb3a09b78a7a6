// Stand-in for the Chartboost SDK (not served; ad networks are not rebuilt): only the members that
// the mediation adapters call. Loads answer from the request itself, never from the network.
package com.chartboost.sdk.ads;

import com.chartboost.sdk.Mediation;
import com.chartboost.sdk.callbacks.DismissibleAdCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

/**
 * A plain fullscreen ad: caching succeeds for a non-empty location and fails with NO_AD_FOUND for
 * an empty one; showing a cached ad reports it shown, its impression and its dismissal.
 */
abstract class FullscreenAd implements Ad {
    private final String location;
    private final DismissibleAdCallback callback;
    private final Mediation mediation;
    private boolean cached;

    FullscreenAd(String location, DismissibleAdCallback callback, Mediation mediation) {
        this.location = location;
        this.callback = callback;
        this.mediation = mediation;
    }

    @Override
    public String getLocation() {
        return location;
    }

    @Override
    public boolean isCached() {
        return cached;
    }

    @Override
    public void cache() {
        if (location.isEmpty()) {
            callback.onAdLoaded(new CacheEvent(this), new CacheError(CacheError.Code.NO_AD_FOUND,
                    new IllegalArgumentException("No ad for an empty location")));
            return;
        }
        cached = true;
        callback.onAdLoaded(new CacheEvent(this), null);
    }

    @Override
    public void show() {
        callback.onAdRequestedToShow(new ShowEvent(this));
        if (!cached) {
            callback.onAdShown(new ShowEvent(this), new ShowError(new IllegalStateException("No cached ad")));
            return;
        }
        cached = false;
        callback.onAdShown(new ShowEvent(this), null);
        callback.onImpressionRecorded(new ImpressionEvent(this));
        onShown();
        // Nothing appears on screen and the dismissal follows at once; Chartboost shows the ad and
        // reports the dismissal when the user closes it.
        callback.onAdDismiss(new DismissEvent(this));
    }

    /** Called between the impression and the dismissal. */
    void onShown() {
    }

    public void clearCache() {
        cached = false;
    }
}
