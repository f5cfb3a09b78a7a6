/*
 * Forwards every Chartboost banner event to a callback that is attached after construction. The
 * banner adapter must pass a callback into the Banner constructor, but its own callback adapter
 * needs the finished Banner. So it creates this dispatcher first, builds the Banner with it, and
 * then calls setCallback. Each event method rejects a null event and drops the event while no
 * callback is set.
 */
package com.yandex.mobile.ads.mediation.chartboost;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chartboost.sdk.callbacks.BannerCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

import dagger.internal.Preconditions;

public final class BannerCallbackDispatcher implements BannerCallback {
    /**
     * Null until setCallback runs; every handler silently drops the events that arrive before
     * then.
     */
    private BannerCallback callback;

    BannerCallbackDispatcher() {
    }

    public final void setCallback(@NonNull ChartboostBannerAdapter.BannerCallbackAdapter callback) {
        this.callback = callback;
    }

    @Override
    final public void onAdLoaded(@NonNull CacheEvent event, @Nullable CacheError error) {
        Preconditions.checkNotNull(event, "event");
        // The field is read once into a local, so the null check and the call see the same
        // reference; each handler repeats this.
        BannerCallback callback = this.callback;
        if (callback != null) {
            callback.onAdLoaded(event, error);
        }
    }

    @Override
    final public void onAdRequestedToShow(@NonNull ShowEvent event) {
        Preconditions.checkNotNull(event, "event");
        BannerCallback callback = this.callback;
        if (callback != null) {
            callback.onAdRequestedToShow(event);
        }
    }

    @Override
    final public void onAdShown(@NonNull ShowEvent event, @Nullable ShowError error) {
        Preconditions.checkNotNull(event, "event");
        BannerCallback callback = this.callback;
        if (callback != null) {
            callback.onAdShown(event, error);
        }
    }

    @Override
    final public void onAdClicked(@NonNull ClickEvent event, @Nullable ClickError error) {
        Preconditions.checkNotNull(event, "event");
        BannerCallback callback = this.callback;
        if (callback != null) {
            callback.onAdClicked(event, error);
        }
    }

    @Override
    final public void onImpressionRecorded(@NonNull ImpressionEvent event) {
        Preconditions.checkNotNull(event, "event");
        BannerCallback callback = this.callback;
        if (callback != null) {
            callback.onImpressionRecorded(event);
        }
    }
}
