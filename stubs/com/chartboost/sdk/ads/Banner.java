// Stand-in for the Chartboost SDK (not served; ad networks are not rebuilt): only the members that
// the mediation adapters call. Loads answer from the request itself, never from the network.
package com.chartboost.sdk.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chartboost.sdk.Mediation;
import com.chartboost.sdk.callbacks.BannerCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

/**
 * A plain banner view: caching succeeds for a non-empty location and fails with NO_AD_FOUND for an
 * empty one; show reports the impression, and a click on the shown banner reports the click.
 */
public final class Banner extends FrameLayout implements Ad {
    private final String location;
    private final BannerSize size;
    private final BannerCallback callback;
    private boolean cached;
    private boolean shown;

    public Banner(Context context, String location, BannerSize size, BannerCallback callback, Mediation mediation) {
        super(context);
        this.location = location;
        this.size = size;
        this.callback = callback;
        setBackgroundColor(Color.LTGRAY);
        setOnClickListener(view -> {
            if (shown) {
                callback.onAdClicked(new ClickEvent(this), null);
            }
        });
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
        // This stub calls back inside cache(), before it returns, whereas Chartboost reports the
        // load later, once the ad has downloaded.
        callback.onAdLoaded(new CacheEvent(this), null);
    }

    @Override
    public void show() {
        callback.onAdRequestedToShow(new ShowEvent(this));
        if (!cached) {
            callback.onAdShown(new ShowEvent(this), new ShowError(new IllegalStateException("No cached ad")));
            return;
        }
        shown = true;
        callback.onAdShown(new ShowEvent(this), null);
        callback.onImpressionRecorded(new ImpressionEvent(this));
    }

    public void detach() {
        shown = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public enum BannerSize {
        STANDARD(320, 50),
        MEDIUM(300, 250),
        LEADERBOARD(728, 90);

        private final int width;
        private final int height;

        BannerSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
