/*
 * Reads the placement id from the extras through AdRequestParams, asks the BiddingTokenSource for
 * a token, and reports one result to the listener: the token or a failure message.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener;

import java.util.Collections;
import java.util.Map;

/**
 * Gives the bidding token of the placement named by the extras.
 */
public final class TokenLoader {
    private final BiddingTokenSource tokenSource;

    public TokenLoader(BiddingTokenSource tokenSource) {
        this.tokenSource = tokenSource;
    }

    public void loadBidderToken(Map<String, String> extras, MediatedBidderTokenLoadListener listener) {
        try {
            // AdRequestParams is built with an empty first map and the given extras; a null result
            // skips the token source.
            MaticooIdentifiers identifiers = new AdRequestParams(Collections.emptyMap(), extras).getAppIds();
            String token = identifiers != null ? tokenSource.generateBiddingToken(identifiers.getPlacementId()) : null;
            // A null or empty token fails, and so do missing ids, which leave the token null.
            if (token == null || token.isEmpty()) {
                listener.onBidderTokenFailedToLoad("Zmaticoo SDK could not give a bidding token");
            } else {
                listener.onBidderTokenLoaded(token);
            }
        } catch (Throwable e) {
            // Any Throwable, an Error included, ends as a failure report; String.valueOf turns a
            // null message into the text "null".
            listener.onBidderTokenFailedToLoad(String.valueOf(e.getMessage()));
        }
    }
}
