/*
 * Creates an AppNext Interstitial for a context and a non-null placement id, so construction can
 * be replaced in one place.
 */
package com.yandex.mobile.ads.mediation.interstitial;

import android.content.Context;

import com.appnext.ads.interstitial.Interstitial;

import kotlin.jvm.internal.Intrinsics;

public final class AppNextInterstitialFactory {
    public final Interstitial create(Context context, String str) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "placementId");
        return new Interstitial(context, str);
    }
}
