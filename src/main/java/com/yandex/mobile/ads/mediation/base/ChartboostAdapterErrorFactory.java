/*
 * Handles a failed Chartboost cache attempt; the result is built entirely by the shared factory
 * from the two values read here.
 */
package com.yandex.mobile.ads.mediation.base;

import com.chartboost.sdk.events.CacheError;
import com.monetization.ads.mediation.base.MediatedAdRequestError;
import com.yandex.mobile.ads.mediation.chartboost.MediatedErrorFactory;

/**
 * Turns a Chartboost cache error into the mediation error, with the code mapping of
 * MediatedErrorFactory.
 */
public final class ChartboostAdapterErrorFactory {
    public final MediatedAdRequestError convertCacheError(CacheError cacheError) {
        // The exception is optional; without one, the message passed on is null.
        Exception exception = cacheError.getException();
        return MediatedErrorFactory.fromErrorCode(cacheError.getCode().getErrorCode(),
                exception != null ? exception.getMessage() : null);
    }
}
