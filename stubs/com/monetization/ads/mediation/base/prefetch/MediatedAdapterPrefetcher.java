// Stand-in for the Yandex Mobile Ads SDK's mediation API (not served): an adapter that can load an
// ad ahead of the request.
package com.monetization.ads.mediation.base.prefetch;

import android.content.Context;

import java.util.Map;

public interface MediatedAdapterPrefetcher {
    void prefetchAd(Context context, Map<String, String> extras, MediatedAdapterPrefetchListener listener);
}
