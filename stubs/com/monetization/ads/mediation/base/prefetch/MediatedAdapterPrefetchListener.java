// Stand-in for the Yandex Mobile Ads SDK's mediation API (not served): receives the result of an
// adapter's prefetch.
package com.monetization.ads.mediation.base.prefetch;

public interface MediatedAdapterPrefetchListener {
    void onPrefetched(MediatedPrefetchResult result);
}
