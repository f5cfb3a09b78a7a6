package com.yandex.mobile.ads.mediation.maticoo;

import android.content.Context;

/** Exposes GDPR consent to the Maticoo SDK. */
public interface ConsentSetter {

    /**
     * A null consent means unknown; implementations may ignore it.
     */
    void setGdprConsent(Context context, Boolean consent);
}
