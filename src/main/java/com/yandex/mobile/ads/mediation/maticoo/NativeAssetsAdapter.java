/*
 * Reads the title, body, call to action and icon data straight from the NativeAd on every call,
 * with no caching, so each value is whatever the ad object holds at that moment.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import android.graphics.drawable.Drawable;

import com.maticoo.sdk.ad.nativead.NativeAd;

/** Provides native asset getters backed by the Maticoo [NativeAd] instance. */
public final class NativeAssetsAdapter implements MaticooNativeAd.AdAssets {

    private final NativeAd nativeAd;

    public NativeAssetsAdapter(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public final String getTitle() {
        // The title asset is the SDK's headline field.
        return nativeAd.getHeadline();
    }

    @Override
    public final String getIconUrl() {
        return nativeAd.getIcon().getUrl();
    }

    @Override
    public final Drawable getIconDrawable() {
        return nativeAd.getIcon().getDrawable();
    }

    @Override
    public final String getBody() {
        return nativeAd.getBody();
    }

    @Override
    public final String getCallToAction() {
        return nativeAd.getCallToAction();
    }
}
