// Stand-in for the Yandex Mobile Ads SDK's mediation API (not served): receives an adapter's
// bidding token.
package com.monetization.ads.mediation.base;

public interface MediatedBidderTokenLoadListener {
    void onBidderTokenLoaded(String token);

    void onBidderTokenFailedToLoad(String failureReason);
}
