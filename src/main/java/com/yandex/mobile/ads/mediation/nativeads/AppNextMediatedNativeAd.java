/*
 * Adapts a loaded AppNext native ad to the mediation MediatedNativeAd contract. Binding and
 * unbinding are passed to the renderer, which attaches AppNext views to the provider's layout and
 * detaches them again. destroy releases the AppNext ad itself. The assets are built elsewhere and
 * only handed back here.
 */
package com.yandex.mobile.ads.mediation.nativeads;

import com.appnext.nativeads.NativeAd;
import com.monetization.ads.mediation.nativeads.MediatedNativeAd;
import com.monetization.ads.mediation.nativeads.MediatedNativeAdAssets;
import com.monetization.ads.mediation.nativeads.MediatedNativeAdViewProvider;

import kotlin.jvm.internal.Intrinsics;

public final class AppNextMediatedNativeAd implements MediatedNativeAd {
    private final MediatedNativeAdAssets mediatedNativeAdAssets;
    private final NativeAd nativeAd;
    private final AppNextNativeAdRenderer appNextNativeAdRenderer;

    public AppNextMediatedNativeAd(NativeAd nativeAd, AppNextNativeAdRenderer appNextNativeAdRenderer, MediatedNativeAdAssets mediatedNativeAdAssets) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        Intrinsics.checkNotNullParameter(appNextNativeAdRenderer, "appNextNativeAdRenderer");
        Intrinsics.checkNotNullParameter(mediatedNativeAdAssets, "mediatedNativeAdAssets");
        this.nativeAd = nativeAd;
        this.appNextNativeAdRenderer = appNextNativeAdRenderer;
        this.mediatedNativeAdAssets = mediatedNativeAdAssets;
    }

    @Override
    public void bindNativeAd(MediatedNativeAdViewProvider viewProvider) {
        Intrinsics.checkNotNullParameter(viewProvider, "viewProvider");
        // Rendering wraps a new AppNext media view into the provider's media container and
        // registers the provider's views as clickable.
        appNextNativeAdRenderer.render(viewProvider);
    }

    @Override
    public void destroy() {
        // Only the AppNext ad is destroyed here; views attached by bind are removed only through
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
        // Reverses bind: the wrapped view leaves the container, the media view is destroyed and
        // the ad's view reference is cleared.
        appNextNativeAdRenderer.clean(viewProvider);
    }
}
