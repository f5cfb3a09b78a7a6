/*
 * Builds mediation request errors, replacing a null message with a fixed default description.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import com.monetization.ads.mediation.base.MediatedAdRequestError;

public final class ErrorFactory {

    private final MaticooErrorConverter errorHelper = new MaticooErrorConverter();

    /**
     * Keeps the given code; a null message becomes "Internal error".
     */
    public final MediatedAdRequestError createError(int code, String message) {
        MaticooErrorConverter converter = errorHelper;
        converter.getClass();
        return new MediatedAdRequestError(code, message != null ? message : "Internal error");

    }

    /**
     * Uses a fixed code 2; for example, createUnknownError(null) gives code 2 with "Unknown
     * reason".
     */
    public static MediatedAdRequestError createUnknownError(String message) {
        return new MediatedAdRequestError(2, message != null ? message : "Unknown reason");
    }
}
