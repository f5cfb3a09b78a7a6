// Stand-in for the Yandex Mobile Ads SDK's mediation loader (not served): as the real SDK does, it
// creates a mediation adapter by its class name, hands it the load with the network's parameters
// (server extras and local extras) and the listener, and later the show and the invalidate.
package com.monetization.ads.mediation;

import android.app.Activity;
import android.content.Context;

import com.monetization.ads.mediation.banner.MediatedBannerAdapter;
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter;
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapter;
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener;
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapter;
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener;

import java.util.Map;

public final class MediationAdapterLoader {
    private final Context context;

    public MediationAdapterLoader(Context context) {
        this.context = context;
    }

    /**
     * Creates the adapter named by className and starts its load. The listener must be of the
     * adapter's kind (banner, interstitial, rewarded or native listener).
     */
    public Object load(String className, Map<String, String> serverExtras, Map<String, ?> localExtras,
                       Object listener) throws ReflectiveOperationException {
        Object adapter = Class.forName(className).getDeclaredConstructor().newInstance();
        if (adapter instanceof MediatedBannerAdapter) {
            ((MediatedBannerAdapter) adapter).loadBanner(context,
                    (MediatedBannerAdapter.MediatedBannerAdapterListener) listener, localExtras, serverExtras);
        } else if (adapter instanceof MediatedInterstitialAdapter) {
            ((MediatedInterstitialAdapter) adapter).loadInterstitial(context,
                    (MediatedInterstitialAdapter.MediatedInterstitialAdapterListener) listener, localExtras, serverExtras);
        } else if (adapter instanceof MediatedRewardedAdapter) {
            ((MediatedRewardedAdapter) adapter).loadRewardedAd(context,
                    (MediatedRewardedAdapterListener) listener, localExtras, serverExtras);
        } else if (adapter instanceof MediatedNativeAdapter) {
            ((MediatedNativeAdapter) adapter).loadAd(context,
                    (MediatedNativeAdapterListener) listener, localExtras, serverExtras);
        } else {
            throw new IllegalArgumentException(className + " is not a mediation adapter");
        }
        return adapter;
    }

    /** Shows a loaded fullscreen ad; a banner shows itself once its view is attached. */
    public void show(Object adapter, Activity activity) {
        if (adapter instanceof MediatedInterstitialAdapter) {
            MediatedInterstitialAdapter interstitial = (MediatedInterstitialAdapter) adapter;
            if (interstitial.isLoaded()) {
                interstitial.showInterstitial(activity);
            }
        } else if (adapter instanceof MediatedRewardedAdapter) {
            MediatedRewardedAdapter rewarded = (MediatedRewardedAdapter) adapter;
            if (rewarded.isLoaded()) {
                rewarded.showRewardedAd(activity);
            }
        }
    }

    public void invalidate(Object adapter) {
        if (adapter instanceof MediatedBannerAdapter) {
            ((MediatedBannerAdapter) adapter).onInvalidate();
        } else if (adapter instanceof MediatedInterstitialAdapter) {
            ((MediatedInterstitialAdapter) adapter).onInvalidate();
        } else if (adapter instanceof MediatedRewardedAdapter) {
            ((MediatedRewardedAdapter) adapter).onInvalidate();
        } else if (adapter instanceof MediatedNativeAdapter) {
            ((MediatedNativeAdapter) adapter).onInvalidate();
        }
    }
}
