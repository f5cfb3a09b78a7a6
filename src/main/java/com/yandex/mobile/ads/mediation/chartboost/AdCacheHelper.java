package com.yandex.mobile.ads.mediation.chartboost;

import static dagger.internal.Preconditions.checkNotNull;

import androidx.annotation.NonNull;

import com.chartboost.sdk.ads.Ad;

import kotlin.jvm.functions.Function0;

public final class AdCacheHelper {

    /**
     * Caches an ad unless it is already cached
     *
     * @param ad         Chartboost ad object to be cached
     * @param onAdLoaded Callback invoked right away when the ad is already cached
     */
    public static void loadAd(@NonNull Ad ad, @NonNull Function0 onAdLoaded) {
        checkNotNull(ad, "ad");
        checkNotNull(onAdLoaded, "onAdLoaded");
        // When the ad is not cached yet, onAdLoaded is not called here. The load result has to
        // come from the ad's own listener once caching finishes.
        if (!ad.isCached()) {
            ad.cache();
        } else {
            ChartboostLog.log("Ad is available already");
            onAdLoaded.invoke();
        }
    }
}
