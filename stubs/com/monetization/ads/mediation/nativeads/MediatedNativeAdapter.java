// Stand-in for the Yandex Mobile Ads SDK's mediation API (not served): the native ad adapter that
// the SDK loads by class name (see MediationAdapterLoader).
package com.monetization.ads.mediation.nativeads;

import android.content.Context;

import com.monetization.ads.mediation.base.MediatedAdapterInfo;
import com.monetization.ads.mediation.base.model.MediatedAdObject;

import java.util.Map;

public abstract class MediatedNativeAdapter {
    public abstract void loadAd(Context context, MediatedNativeAdapterListener listener,
                                Map<String, ? extends Object> localExtras, Map<String, String> serverExtras);

    public void onInvalidate() {
    }

    public abstract MediatedAdapterInfo getAdapterInfo();

    public MediatedAdObject getAdObject() {
        return null;
    }
}
