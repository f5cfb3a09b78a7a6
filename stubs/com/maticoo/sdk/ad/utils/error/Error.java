// Stand-in for the Maticoo (zMaticoo) SDK (not served; ad networks are not rebuilt): only the members
// that the mediation adapters call. Loads answer from the request itself, never from the network.
package com.maticoo.sdk.ad.utils.error;

public final class Error {
    /** No ad for the placement. */
    public static final int NO_FILL = 3;

    private final int code;
    private final String message;

    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
