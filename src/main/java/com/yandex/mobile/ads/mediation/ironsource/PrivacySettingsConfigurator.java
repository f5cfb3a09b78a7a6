/*
 * Sends the request's two consent flags to IronSource through static calls.
 */
package com.yandex.mobile.ads.mediation.ironsource;

import android.content.Context;

import com.ironsource.mediationsdk.IronSource;

/**
 * Passes the consent flags of the request to IronSource; a missing flag leaves its setting as it is.
 */
public final class PrivacySettingsConfigurator {
    public void configure(Context context, Boolean userConsent, Boolean ageRestrictedUser) {
        if (userConsent != null) {
            IronSource.setConsent(userConsent);
        }
        if (ageRestrictedUser != null) {
            // The age flag is sent as metadata text; for example, Boolean.TRUE becomes "true"
            // under is_child_directed.
            IronSource.setMetaData("is_child_directed", ageRestrictedUser.toString());
        }
    }
}
