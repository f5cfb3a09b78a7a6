// Stand-in for the Maticoo (zMaticoo) SDK (not served; ad networks are not rebuilt): only the members
// that the mediation adapters call. Loads answer from the request itself, never from the network.
package com.maticoo.sdk.utils.error;

public final class InternalError {
    private final int errorCode;
    private final String errorMessage;

    public InternalError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
