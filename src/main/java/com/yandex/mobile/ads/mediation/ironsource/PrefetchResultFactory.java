/*
 * Builds prefetch results: a loaded result has no code or description, and a failed one carries
 * the mediation error's code and description.
 */
package com.yandex.mobile.ads.mediation.ironsource;

import com.monetization.ads.mediation.base.prefetch.MediatedPrefetchResult;

public final class PrefetchResultFactory {
    public MediatedPrefetchResult createLoaded() {
        return new MediatedPrefetchResult(true, null, null);
    }

    public MediatedPrefetchResult createFailed(int code, String description) {
        return new MediatedPrefetchResult(false, code, description);
    }
}
