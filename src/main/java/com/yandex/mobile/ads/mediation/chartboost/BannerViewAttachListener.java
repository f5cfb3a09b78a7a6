/*
 * Defers showing a Chartboost banner until its view is attached to a window, then unregisters
 * itself, so show runs once per registration; detaching does nothing beyond the null check.
 */
package com.yandex.mobile.ads.mediation.chartboost;

import android.view.View;

import androidx.annotation.NonNull;

import com.chartboost.sdk.ads.Banner;

import dagger.internal.Preconditions;

public final class BannerViewAttachListener implements View.OnAttachStateChangeListener {
    final Banner banner;

    BannerViewAttachListener(Banner banner) {
        this.banner = banner;
    }

    @Override
    public final void onViewAttachedToWindow(@NonNull View view) {
        Preconditions.checkNotNull(view, "view");
        banner.show();
        view.removeOnAttachStateChangeListener(this);
    }

    @Override
    public final void onViewDetachedFromWindow(@NonNull View view) {
        Preconditions.checkNotNull(view, "view");
    }
}
