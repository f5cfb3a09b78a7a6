package com.yandex.mobile.ads.mediation.maticoo;

import android.content.Context;

import com.maticoo.sdk.core.MaticooAds;

/** Default consent setter backed by Maticoo SDK API. */
public final class GdprConsentSetter implements ConsentSetter {

    @Override
    public final void setGdprConsent(Context context, Boolean consent) {
        // A null consent leaves whatever consent the SDK already holds.
        if (consent != null) {
            MaticooAds.setGDPRConsent(consent);
        }
    }
}
