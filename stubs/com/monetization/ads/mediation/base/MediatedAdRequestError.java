// Stand-in for the Yandex Mobile Ads SDK's mediation API (not served): the error that an adapter
// reports when a load fails.
package com.monetization.ads.mediation.base;

public final class MediatedAdRequestError {
    private final int code;
    private final String description;

    public MediatedAdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "MediatedAdRequestError(code=" + code + ", description=" + description + ")";
    }
}
