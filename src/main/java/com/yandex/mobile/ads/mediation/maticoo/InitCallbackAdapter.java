/*
 * The flag is set before the startup callback runs, so code reacting to onSuccess already finds
 * the initializer marked. On error the flag is left untouched, and the SDK error code and message
 * are passed through unchanged.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import com.maticoo.sdk.core.InitCallback;

/**
 * Forwards the SDK initialization result to the callback and marks the SDK as initialized on
 * success.
 */
public final class InitCallbackAdapter implements InitCallback {

    final MaticooInitializer initState;
    final InitializerStartup.InitCallback callback;

    InitCallbackAdapter(MaticooInitializer initState, InitializerStartup.InitCallback callback) {
        this.initState = initState;
        this.callback = callback;
    }

    @Override
    public final void onSuccess() {
        MaticooInitializer.getInitializedFlag(initState).set(true);
        callback.onSuccess();
    }

    @Override
    public final void onError(com.maticoo.sdk.utils.error.InternalError internalError) {
        InitializerStartup.InitCallback callback = this.callback;
        // Only the numeric code and the text are forwarded; the InternalError object itself does
        // not leave this adapter.
        int errorCode = internalError.getErrorCode();
        String errorMessage = internalError.getErrorMessage();
        callback.onFailure(errorCode, errorMessage);
    }
}
