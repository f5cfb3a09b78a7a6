/*
 * Wraps a mediation view provider and exposes its icon view, media container and root ad view,
 * which the native ad uses when registering and unregistering its views.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.monetization.ads.mediation.nativeads.MediatedNativeAdViewProvider;

public final class NativeViewHolder {
    final MediatedNativeAdViewProvider provider;

    NativeViewHolder(MediatedNativeAdViewProvider provider) {
        this.provider = provider;
    }

    public final ImageView getIconView() {
        return provider.getIconView();
    }

    public final FrameLayout getMediaView() {
        return provider.getMediaView();
    }

    public final View getNativeAdView() {
        return provider.getNativeAdView();
    }
}
