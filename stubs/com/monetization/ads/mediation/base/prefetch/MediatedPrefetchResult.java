// Stand-in for the Yandex Mobile Ads SDK's mediation API (not served): the outcome of a prefetch,
// an error code and description when it failed.
package com.monetization.ads.mediation.base.prefetch;

public final class MediatedPrefetchResult {
    private final boolean loaded;
    private final Integer errorCode;
    private final String errorDescription;

    public MediatedPrefetchResult(boolean loaded, Integer errorCode, String errorDescription) {
        this.loaded = loaded;
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
