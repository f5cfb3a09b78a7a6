/*
 * Starts the SDK through MaticooAds.init unless the flag already says it has started; in that case
 * the callback succeeds at once and the SDK is not called. The SDK's answer goes through an
 * InitCallbackAdapter that is given this initializer and the caller's callback.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import android.app.Activity;

import com.maticoo.sdk.core.MaticooAds;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Initializes the Maticoo SDK once; once it has succeeded, later calls succeed at once.
 */
public final class MaticooInitializer implements InitializerStartup {
    private final AtomicBoolean initialized = new AtomicBoolean();

    public MaticooInitializer(int unused) {
    }

    /**
     * Returns the field itself, not a copy, so code in the package can change it; nothing in this
     * class sets the flag.
     */
    static AtomicBoolean getInitializedFlag(MaticooInitializer initializer) {
        return initializer.initialized;
    }

    @Override
    public void initialize(Activity activity, String appKey, InitCallback callback) {
        if (initialized.get()) {
            callback.onSuccess();
            return;
        }
        MaticooAds.init(activity, appKey, new InitCallbackAdapter(this, callback));
    }
}
