/*
 * Asks the Maticoo SDK for a bidding token for a placement and passes the current wall-clock time
 * in milliseconds along with the placement id.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import com.maticoo.sdk.core.MaticooAds;

/** Bidding token source that queries Maticoo SDK. */
public final class BiddingTokenProvider implements BiddingTokenSource {

    @Override
    public final String generateBiddingToken(String placementId) {
        String biddingToken = MaticooAds.getBiddingToken(placementId, System.currentTimeMillis());
        return biddingToken;
    }
}
