// Stand-in for the Yandex Mobile Ads SDK's mediation API (not served): what is known of a
// mediated ad object (its unit id).
package com.monetization.ads.mediation.base.model;

public final class MediatedAdObjectInfo {
    private final String adUnitId;

    private MediatedAdObjectInfo(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public static final class Builder {
        private String adUnitId;

        public Builder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        public MediatedAdObjectInfo build() {
            return new MediatedAdObjectInfo(adUnitId);
        }
    }
}
