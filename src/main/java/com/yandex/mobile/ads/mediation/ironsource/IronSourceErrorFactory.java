/*
 * Turns IronSource failures into mediation errors, from either a plain message or a LevelPlay load
 * error.
 */
package com.yandex.mobile.ads.mediation.ironsource;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.monetization.ads.mediation.base.MediatedAdRequestError;
import com.unity3d.mediation.LevelPlayAdError;

public final class IronSourceErrorFactory {
    /** Code 1 (unknown error); a null message becomes "Unknown reason". */
    public static MediatedAdRequestError createError(String message) {
        return new MediatedAdRequestError(1, message != null ? message : "Unknown reason");
    }

    /** A load without fill gets code 4, any other SDK failure code 1. */
    public static MediatedAdRequestError createError(LevelPlayAdError error) {
        // The message falls back to "Unknown reason" here too, so the description is never null.
        String message = error.getErrorMessage() != null ? error.getErrorMessage() : "Unknown reason";
        // Only the no-ads-to-show code maps to 4; any other error code gets 1.
        return new MediatedAdRequestError(
                error.getErrorCode() == IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW ? 4 : 1, message);
    }
}
