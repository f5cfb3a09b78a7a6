// Stand-in for the Yandex Mobile Ads SDK's mediation API (not served): an adapter that gives a
// bidding token for the auction.
package com.monetization.ads.mediation.base;

import android.content.Context;

import java.util.Map;

public interface MediatedBidderTokenLoader {
    void loadBidderToken(Context context, Map<String, String> extras, MediatedBidderTokenLoadListener listener);
}
