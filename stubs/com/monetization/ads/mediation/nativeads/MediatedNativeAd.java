// Stand-in for the Yandex Mobile Ads SDK's mediation API (not served): a loaded native ad that the
// SDK binds to the views of its ad view.
package com.monetization.ads.mediation.nativeads;

public interface MediatedNativeAd {
    MediatedNativeAdAssets getMediatedNativeAdAssets();

    void bindNativeAd(MediatedNativeAdViewProvider viewProvider);

    void unbindNativeAd(MediatedNativeAdViewProvider viewProvider);

    void destroy();
}
