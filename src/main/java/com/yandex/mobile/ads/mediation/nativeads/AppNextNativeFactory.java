/*
 * Creates an AppNext NativeAd for a context and placement id, both checked non-null; the ad is
 * only constructed here, not loaded.
 */
package com.yandex.mobile.ads.mediation.nativeads;

import android.content.Context;

import com.appnext.nativeads.NativeAd;

import kotlin.jvm.internal.Intrinsics;

public final class AppNextNativeFactory {
    public final NativeAd create(Context context, String placementId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        return new NativeAd(context, placementId);
    }
}
