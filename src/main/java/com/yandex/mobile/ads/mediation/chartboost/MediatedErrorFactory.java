/*
 * Builds mediation request errors from Chartboost failures: invalid requests get code 2, cache
 * errors are mapped by code, and other failures, such as thrown exceptions, get code 1.
 */
package com.yandex.mobile.ads.mediation.chartboost;

import static dagger.internal.Preconditions.checkNotNull;

import androidx.annotation.NonNull;

import com.chartboost.sdk.events.CacheError;
import com.monetization.ads.mediation.base.MediatedAdRequestError;

public final class MediatedErrorFactory {
    /**
     * Used when a request lacks identifiers or a fitting size; a null message fails the check.
     */
    public static MediatedAdRequestError invalidRequestError(@NonNull String errorMessage) {
        checkNotNull(errorMessage, "errorMessage");
        return new MediatedAdRequestError(2, errorMessage);
    }

    // Maps a Chartboost cache error code to a mediation error code
    public static MediatedAdRequestError fromErrorCode(int errorCode, String message) {
        int ECPMErrorCode;

        // Internet unavailable, network failure and asset download failure all give 3; an
        // unrecognised code falls back to 1, like internal.
        if (errorCode == CacheError.Code.INTERNAL.getErrorCode()) {
            ECPMErrorCode = 1;
        } else if (errorCode == CacheError.Code.INTERNET_UNAVAILABLE.getErrorCode()) {
            ECPMErrorCode = 3;
        } else if (errorCode == CacheError.Code.NETWORK_FAILURE.getErrorCode()) {
            ECPMErrorCode = 3;
        } else if (errorCode == CacheError.Code.NO_AD_FOUND.getErrorCode()) {
            ECPMErrorCode = 4;
        } else if (errorCode == CacheError.Code.ASSET_DOWNLOAD_FAILURE.getErrorCode()) {
            ECPMErrorCode = 3;
        } else {
            ECPMErrorCode = 1;
        }

        return new MediatedAdRequestError(ECPMErrorCode, message == null ? "Unknown reason" : message);
    }

    public static MediatedAdRequestError fromMessage(String message) {
        return new MediatedAdRequestError(
                1, message == null ? "Unknown reason" : message);
    }
}
