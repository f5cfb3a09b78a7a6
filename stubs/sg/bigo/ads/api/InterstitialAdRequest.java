// Stand-in for the Bigo Ads SDK (not served; ad networks are not rebuilt): only the members that the
// mediation helpers call.
package sg.bigo.ads.api;

/** The slot to load and, for a bidding ad, its bid. */
public final class InterstitialAdRequest {
    private final String slotId;
    private final String bid;

    private InterstitialAdRequest(String slotId, String bid) {
        this.slotId = slotId;
        this.bid = bid;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getBid() {
        return bid;
    }

    public static final class Builder {
        private String slotId;
        private String bid;

        public Builder withSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder withBid(String bid) {
            this.bid = bid;
            return this;
        }

        public InterstitialAdRequest build() {
            return new InterstitialAdRequest(slotId, bid);
        }
    }
}
