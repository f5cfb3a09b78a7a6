package com.yandex.mobile.ads.mediation.nativeads;

import android.content.Context;

import com.appnext.nativeads.NativeAd;

import unnamed.zr4;

/**
 * Creates AppNext native ads for a placement. A null context or placementId fails the check before
 * the ad is built.
 */
public final class AppNextNativeFactory {
    public final NativeAd create(Context context, String placementId) {
        zr4.j(context, "context");
        zr4.j(placementId, "placementId");
        return new NativeAd(context, placementId);
    }
}
