/*
 * Builds a Bigo native ad request for a slot id, adding a bid only when one is given.
 */
package com.yandex.mobile.ads.mediation.nativeads;

import sg.bigo.ads.api.NativeAdRequest;

import kotlin.jvm.internal.Intrinsics;

public final class BigoAdsNativeRequestFactory {
    public final NativeAdRequest create(String slotId, String bid) {
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        NativeAdRequest.Builder requestBuilder = (NativeAdRequest.Builder) new NativeAdRequest.Builder().withSlotId(slotId);
        // Null and empty bids are both skipped, so a bid of "" gives the same request as no bid,
        // with only the slot id set.
        if (bid != null && bid.length() != 0) {
            requestBuilder = (NativeAdRequest.Builder) requestBuilder.withBid(bid);
        }
        NativeAdRequest request = requestBuilder.build();
        Intrinsics.checkNotNullExpressionValue(request, "requestBuilder.build()");
        return (NativeAdRequest) request;
    }
}
