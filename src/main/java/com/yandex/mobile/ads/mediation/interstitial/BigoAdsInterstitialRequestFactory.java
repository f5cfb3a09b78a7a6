/*
 * Builds a Bigo interstitial request for a slot id, adding a bid only when one is given.
 */
package com.yandex.mobile.ads.mediation.interstitial;

import sg.bigo.ads.api.InterstitialAdRequest;

import kotlin.jvm.internal.Intrinsics;

public final class BigoAdsInterstitialRequestFactory {
    public final InterstitialAdRequest create(String slotId, String bid) {
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        InterstitialAdRequest.Builder requestBuilder = (InterstitialAdRequest.Builder) new InterstitialAdRequest.Builder().withSlotId(slotId);
        // A null bid and an empty bid are both skipped. For example, "" leaves the request without
        // a bid, while "abc" is attached.
        if (!(bid == null || bid.length() == 0)) {
            requestBuilder.withBid(bid);
        }
        InterstitialAdRequest build = requestBuilder.build();
        Intrinsics.checkNotNullExpressionValue(build, "requestBuilder.build()");
        return (InterstitialAdRequest) build;
    }
}
