/*
 * Creates a Bigo MediaView for a given context, so callers get the view through this factory
 * rather than constructing it themselves.
 */
package com.yandex.mobile.ads.mediation.nativeads;

import android.content.Context;

import sg.bigo.ads.api.MediaView;

import kotlin.jvm.internal.Intrinsics;

public final class BigoAdsMediaViewFactory {
    public final MediaView create(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return new MediaView(context);
    }
}
