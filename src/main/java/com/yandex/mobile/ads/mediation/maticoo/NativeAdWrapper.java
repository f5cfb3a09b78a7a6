/*
 * Presents a loaded maticoo native ad as a MediatedNativeAd. The assets are fixed at construction
 * and returned as they are. Binding and unbinding views go to the media view renderer, and destroy
 * goes to the native ad binder.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import com.monetization.ads.mediation.nativeads.MediatedNativeAd;
import com.monetization.ads.mediation.nativeads.MediatedNativeAdAssets;
import com.monetization.ads.mediation.nativeads.MediatedNativeAdViewProvider;

import kotlin.jvm.internal.Intrinsics;

public final class NativeAdWrapper implements MediatedNativeAd {

    /**
     * Built by the caller and returned as the same instance on every call.
     */
    private final MediatedNativeAdAssets mediatedNativeAdAssets;
    private final MediaViewRenderer maticooNativeAdRenderer;
    private final MaticooNativeAd maticooNativeAd;

    /**
     * The binder parameter is labelled "nativeAd" in its null-check message.
     */
    public NativeAdWrapper(NativeAdBinder nativeAdBinder, MediatedNativeAdAssets mediatedNativeAdAssets, MediaViewRenderer mediaViewRenderer) {
        Intrinsics.checkNotNullParameter(nativeAdBinder, "nativeAd");
        Intrinsics.checkNotNullParameter(mediatedNativeAdAssets, "mediatedNativeAdAssets");
        Intrinsics.checkNotNullParameter(mediaViewRenderer, "maticooNativeAdRenderer");
        this.maticooNativeAd = nativeAdBinder;
        this.mediatedNativeAdAssets = mediatedNativeAdAssets;
        this.maticooNativeAdRenderer = mediaViewRenderer;
    }

    /**
     * Binding involves only the renderer; the ad binder is used solely in destroy.
     */
    @Override
    public final void bindNativeAd(MediatedNativeAdViewProvider mediatedNativeAdViewProvider) {
        Intrinsics.checkNotNullParameter(mediatedNativeAdViewProvider, "viewProvider");
        this.maticooNativeAdRenderer.bindMediaView(mediatedNativeAdViewProvider);
    }

    @Override
    public final void destroy() {
        this.maticooNativeAd.destroy();
    }

    @Override
    public final MediatedNativeAdAssets getMediatedNativeAdAssets() {
        return this.mediatedNativeAdAssets;
    }

    /**
     * Mirrors bindNativeAd, so pass the same view provider that was bound.
     */
    @Override
    public final void unbindNativeAd(MediatedNativeAdViewProvider mediatedNativeAdViewProvider) {
        Intrinsics.checkNotNullParameter(mediatedNativeAdViewProvider, "viewProvider");
        this.maticooNativeAdRenderer.unbindMediaView(mediatedNativeAdViewProvider);
    }
}
