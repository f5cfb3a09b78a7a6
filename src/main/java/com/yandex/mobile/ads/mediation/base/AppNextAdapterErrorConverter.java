/*
 * Converts the text of an AppNext failure into the mediation error that the adapter reports.
 */
package com.yandex.mobile.ads.mediation.base;

import com.appnext.core.AppnextError;
import com.monetization.ads.mediation.base.MediatedAdRequestError;

/**
 * AppNext reports errors as text: "No Ads" gets code 4 (no fill), any other text code 1.
 */
public final class AppNextAdapterErrorConverter {
    public MediatedAdRequestError convertFromAppNextError(String error) {
        // Null has no text to match against, so it gets code 1.
        if (error == null) {
            return new MediatedAdRequestError(1, "Unknown reason");
        }
        return new MediatedAdRequestError(AppnextError.NO_ADS.equals(error) ? 4 : 1, error);
    }
}
