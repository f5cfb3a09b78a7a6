/*
 * Builds mediation error objects and fills in a message when none is given. createError takes the
 * caller's code and falls back to "Internal error". The static createUnknownError always uses code
 * 2 and falls back to "Unknown reason".
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import com.monetization.ads.mediation.base.MediatedAdRequestError;

public final class DigitalTurbineErrorFactory {

    private final DigitalTurbineLogger logger = new DigitalTurbineLogger();

    public final MediatedAdRequestError createError(int code, String str) {
        logger.getClass();
        return new MediatedAdRequestError(code, str == null ? "Internal error" : str);
    }

    public static MediatedAdRequestError createUnknownError(String str) {
        return new MediatedAdRequestError(
                2,
                str == null ? "Unknown reason" : str
        );
    }
}
