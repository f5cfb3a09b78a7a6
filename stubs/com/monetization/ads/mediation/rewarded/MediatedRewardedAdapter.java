// Stand-in for the Yandex Mobile Ads SDK's mediation API (not served): the rewarded adapter that
// the SDK loads by class name (see MediationAdapterLoader).
package com.monetization.ads.mediation.rewarded;

import android.app.Activity;
import android.content.Context;

import com.monetization.ads.mediation.base.MediatedAdapterInfo;
import com.monetization.ads.mediation.base.model.MediatedAdObject;

import java.util.Map;

public abstract class MediatedRewardedAdapter {
    public abstract void loadRewardedAd(Context context, MediatedRewardedAdapterListener listener,
                                        Map<String, ? extends Object> localExtras, Map<String, String> serverExtras);

    public abstract void showRewardedAd(Activity activity);

    public abstract boolean isLoaded();

    public abstract void onInvalidate();

    public abstract MediatedAdapterInfo getAdapterInfo();

    public MediatedAdObject getAdObject() {
        return null;
    }
}
