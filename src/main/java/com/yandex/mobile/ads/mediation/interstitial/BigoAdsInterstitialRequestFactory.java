package com.yandex.mobile.ads.mediation.interstitial;

import sg.bigo.ads.api.InterstitialAdRequest;
import sg.bigo.ads.api.b_2;
import sg.bigo.ads.api.c;

import kotlin.jvm.internal.Intrinsics;

public final class BigoAdsInterstitialRequestFactory {
    public final InterstitialAdRequest create(String slotId, String bid) {
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        c requestBuilder = (InterstitialAdRequest.Builder) new InterstitialAdRequest.Builder().withSlotId(slotId);
        // The bid is set only when it is non-empty; null or "" gives a request built from the slot
        // id alone.
        if (!(bid == null || bid.length() == 0)) {
            requestBuilder.withBid(bid);
        }
        b_2 build = requestBuilder.build();
        Intrinsics.checkNotNullExpressionValue(build, "requestBuilder.build()");
        return (InterstitialAdRequest) build;
    }
}
