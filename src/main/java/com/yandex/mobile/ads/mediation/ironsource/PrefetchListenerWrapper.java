/*
 * Turns InterstitialAdListener's load outcome into a MediatedPrefetchResult built by
 * PrefetchResultFactory and passes it to onPrefetched.
 */
package com.yandex.mobile.ads.mediation.ironsource;

import com.monetization.ads.mediation.base.prefetch.MediatedAdapterPrefetchListener;

/**
 * Reports the result of a prefetch load to the SDK's prefetch listener.
 */
public final class PrefetchListenerWrapper {
    /**
     * Gets one onPrefetched call per reported outcome; nothing is deduplicated if both methods are
     * called.
     */
    private final MediatedAdapterPrefetchListener listener;
    private final PrefetchResultFactory resultFactory;

    public PrefetchListenerWrapper(MediatedAdapterPrefetchListener listener, PrefetchResultFactory resultFactory) {
        this.listener = listener;
        this.resultFactory = resultFactory;
    }

    public void onAdLoaded() {
        listener.onPrefetched(resultFactory.createLoaded());
    }

    public void onAdFailedToLoad(int code, String description) {
        listener.onPrefetched(resultFactory.createFailed(code, description));
    }
}
