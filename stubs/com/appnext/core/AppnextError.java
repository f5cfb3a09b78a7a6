// Stand-in for the AppNext SDK (not served; ad networks are not rebuilt): only the members that the
// mediation helpers call.
package com.appnext.core;

public final class AppnextError {
    public static final String NO_ADS = "No Ads";

    private final String errorMessage;

    public AppnextError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
