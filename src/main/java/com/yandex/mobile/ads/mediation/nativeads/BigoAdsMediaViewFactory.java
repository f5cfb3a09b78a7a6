package com.yandex.mobile.ads.mediation.nativeads;

import android.content.Context;

import sg.bigo.ads.api.MediaView;

import unnamed.zr4;

/**
 * Creates BIGO MediaView instances; it exists so tests can supply fakes.
 */
public final class BigoAdsMediaViewFactory {
    public final MediaView create(Context context) {
        zr4.j(context, "context");
        return new MediaView(context);
    }
}
