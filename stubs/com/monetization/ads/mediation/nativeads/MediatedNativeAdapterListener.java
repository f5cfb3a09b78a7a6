// Stand-in for the Yandex Mobile Ads SDK's mediation API (not served): the callbacks of a native
// ad adapter.
package com.monetization.ads.mediation.nativeads;

import com.monetization.ads.mediation.base.MediatedAdRequestError;

public interface MediatedNativeAdapterListener {
    void onAppInstallAdLoaded(MediatedNativeAd ad);

    void onContentAdLoaded(MediatedNativeAd ad);

    void onAdFailedToLoad(MediatedAdRequestError error);

    void onAdClicked();

    void onAdLeftApplication();

    void onAdImpression();
}
