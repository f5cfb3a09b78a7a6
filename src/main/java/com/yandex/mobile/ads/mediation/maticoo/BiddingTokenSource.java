/*
 * Makes a bidding token for a placement id; TokenLoader treats a null or empty one as a failure.
 */
package com.yandex.mobile.ads.mediation.maticoo;

public interface BiddingTokenSource {
    String generateBiddingToken(String placementId);
}
