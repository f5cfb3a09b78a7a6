/*
 * Adapts a loaded Bigo native ad to the mediation MediatedNativeAd contract. Binding hands the
 * provider's views and the Bigo listener to the renderer, so interactions with the rendered ad are
 * reported to that listener. Unbinding asks the renderer to clean the provider's views, and
 * destroy releases the Bigo ad. The assets are built before construction and are only returned
 * here.
 */
package com.yandex.mobile.ads.mediation.nativeads;

import com.monetization.ads.mediation.nativeads.MediatedNativeAd;
import com.monetization.ads.mediation.nativeads.MediatedNativeAdAssets;
import com.monetization.ads.mediation.nativeads.MediatedNativeAdViewProvider;

import sg.bigo.ads.api.NativeAd;

import kotlin.jvm.internal.Intrinsics;

public final class BigoAdsMediatedNativeAd implements MediatedNativeAd {
    private final NativeAd nativeAd;
    private final BigoAdsNativeRenderer bigoAdsNativeRenderer;
    private final MediatedNativeAdAssets mediatedNativeAdAssets;
    /**
     * Passed to the renderer on every bind, so interaction callbacks of the rendered ad are
     * delivered to this listener.
     */
    private final BigoAdsNativeListener bigoListener;

    public BigoAdsMediatedNativeAd(NativeAd nativeAd, BigoAdsNativeRenderer bigoAdsNativeRenderer, MediatedNativeAdAssets mediatedNativeAdAssets, BigoAdsNativeListener bigoListener) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        Intrinsics.checkNotNullParameter(bigoAdsNativeRenderer, "bigoAdsNativeRenderer");
        Intrinsics.checkNotNullParameter(mediatedNativeAdAssets, "mediatedNativeAdAssets");
        Intrinsics.checkNotNullParameter(bigoListener, "bigoListener");
        this.nativeAd = nativeAd;
        this.bigoAdsNativeRenderer = bigoAdsNativeRenderer;
        this.mediatedNativeAdAssets = mediatedNativeAdAssets;
        this.bigoListener = bigoListener;
    }

    @Override
    public void bindNativeAd(MediatedNativeAdViewProvider viewProvider) {
        Intrinsics.checkNotNullParameter(viewProvider, "viewProvider");
        bigoAdsNativeRenderer.render(viewProvider, bigoListener);
    }

    @Override
    public void destroy() {
        // Only the Bigo ad is destroyed; views attached by bind are cleaned only through
        // unbindNativeAd.
        nativeAd.destroy();
    }

    @Override
    public MediatedNativeAdAssets getMediatedNativeAdAssets() {
        return mediatedNativeAdAssets;
    }

    @Override
    public void unbindNativeAd(MediatedNativeAdViewProvider viewProvider) {
        Intrinsics.checkNotNullParameter(viewProvider, "viewProvider");
        bigoAdsNativeRenderer.clean(viewProvider);
    }
}
