// Stand-in for the Maticoo (zMaticoo) SDK (not served; ad networks are not rebuilt): only the members
// that the mediation adapters call. Loads answer from the request itself, never from the network.
package com.maticoo.sdk.ad.banner;

public final class BannerAdOptions {
    private final String placementId;

    private BannerAdOptions(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public static final class Builder {
        private final String placementId;
        private boolean canCloseAd = true;
        private boolean autoRefresh = true;

        public Builder(String placementId) {
            this.placementId = placementId;
        }

        public Builder setCanCloseAd(boolean canCloseAd) {
            this.canCloseAd = canCloseAd;
            return this;
        }

        public Builder setAutoRefresh(boolean autoRefresh) {
            this.autoRefresh = autoRefresh;
            return this;
        }

        public BannerAdOptions build() {
            return new BannerAdOptions(placementId);
        }
    }
}
