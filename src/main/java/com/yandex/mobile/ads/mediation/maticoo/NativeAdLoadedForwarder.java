/*
 * A one-argument Kotlin function object: it casts its argument to NativeAd, passes it to the
 * loader's stored callback and returns Unit, so it can be used wherever a Function1 is expected.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import com.maticoo.sdk.ad.nativead.NativeAd;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/** Passes a loaded native ad on to the loader's original callback. */
final class NativeAdLoadedForwarder extends Lambda implements Function1 {

    final NativeAdLoader loader;

    NativeAdLoadedForwarder(NativeAdLoader loader) {
        super(1);
        this.loader = loader;
    }

    @Override
    public final Object invoke(Object o) {
        NativeAd nativeAd = (NativeAd) o;
        NativeAdLoader.getOriginalNativeAdLoaded(loader).invoke(nativeAd);
        return Unit.INSTANCE;
    }
}
