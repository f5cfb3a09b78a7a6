// Stand-in for the Yandex Mobile Ads SDK's mediation API (not served): the interstitial adapter
// that the SDK loads by class name (see MediationAdapterLoader).
package com.monetization.ads.mediation.interstitial;

import android.app.Activity;
import android.content.Context;

import com.monetization.ads.mediation.base.MediatedAdRequestError;
import com.monetization.ads.mediation.base.MediatedAdapterInfo;
import com.monetization.ads.mediation.base.model.MediatedAdObject;

import java.util.Map;

/**
 * Contract the loader calls: load with listener and extras, show after isLoaded returns true, then
 * invalidate; getAdObject gives null and impression tracking defaults to automatic.
 */
public abstract class MediatedInterstitialAdapter {
    public abstract void loadInterstitial(Context context, MediatedInterstitialAdapterListener listener,
                                          Map<String, ? extends Object> localExtras, Map<String, String> serverExtras);

    public abstract void showInterstitial(Activity activity);

    public abstract boolean isLoaded();

    public abstract void onInvalidate();

    public abstract MediatedAdapterInfo getAdapterInfo();

    public MediatedAdObject getAdObject() {
        return null;
    }

    public boolean getShouldTrackImpressionAutomatically() {
        return true;
    }

    public interface MediatedInterstitialAdapterListener {
        void onInterstitialLoaded();

        void onInterstitialFailedToLoad(MediatedAdRequestError error);

        void onInterstitialShown();

        void onInterstitialDismissed();

        void onInterstitialClicked();

        void onInterstitialLeftApplication();

        void onAdImpression();
    }
}
