/*
 * Builds the mediation error from a Bigo SDK AdError, choosing the code from the error's numeric
 * code and keeping its message.
 */
package com.yandex.mobile.ads.mediation.base;

import com.monetization.ads.mediation.base.MediatedAdRequestError;

import sg.bigo.ads.api.AdError;

/**
 * A Bigo error without fill gets code 4, any other code 1; a missing message becomes "Unknown reason".
 */
public final class BigoAdsErrorFactory {
    public MediatedAdRequestError createBigoError(AdError error) {
        // A null error has nothing to read, so it gets code 1 and the fallback message.
        if (error == null) {
            return new MediatedAdRequestError(1, "Unknown reason");
        }
        String message = error.getMessage() != null ? error.getMessage() : "Unknown reason";
        return new MediatedAdRequestError(error.getCode() == AdError.ERROR_CODE_NO_FILL ? 4 : 1, message);
    }
}
