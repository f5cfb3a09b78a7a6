/*
 * Builds NativeAdLoader objects that share one AdLoaderFactory. The no-argument constructor goes
 * through the int constructor, which ignores its argument and creates a new AdLoaderFactory.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import android.content.Context;

import kotlin.jvm.functions.Function1;

/** Produces [NativeAdLoader] instances wired with Maticoo dependencies. */
public final class NativeAdLoaderFactory {

    private final AdLoaderFactory adLoaderFactory;

    public NativeAdLoaderFactory() {
        this(0);
    }

    @SuppressWarnings("unchecked")
    public final NativeAdLoader createNativeAdLoader(Context context, Function1 originalNativeAdLoaded) {
        // Each call returns a new loader bound to the given context and callback.
        return new NativeAdLoader(context, adLoaderFactory, originalNativeAdLoaded);
    }

    public NativeAdLoaderFactory(int i) {
        this(new AdLoaderFactory());
    }

    public NativeAdLoaderFactory(AdLoaderFactory adLoaderFactory) {
        this.adLoaderFactory = adLoaderFactory;
    }
}
