package com.yandex.mobile.ads.mediation.maticoo;

import com.monetization.ads.mediation.base.initialize.MediatedAdapterInitializationResult;

import unnamed.CancellableContinuationImpl;
import unnamed.Disposable;
import unnamed.Preconditions;
import unnamed.ResultWrapper;

/**
 * Resumes the initialization continuation once with the SDK's outcome, ignoring calls after
 * cancellation or completion.
 */
public final class InitCallback2 implements InitializerStartup.InitializerCallback {
    final Disposable<MediatedAdapterInitializationResult> cancellable;

    InitCallback2(CancellableContinuationImpl continuation) {
        this.cancellable = continuation;
    }

    @Override
    public final void onFailure(int i, String errorMessage) {
        Preconditions.checkParameterNotNull(errorMessage, "errorMessage");

        // The SDK's own error code is passed through unchanged.
        MediatedAdapterInitializationResult.Failure result = new MediatedAdapterInitializationResult.Failure(i, errorMessage);
        if (this.cancellable.isActive()) {
            cancellable.resumeWith(ResultWrapper.wrap(result));
        }
    }

    @Override
    public final void onSuccess() {
        MediatedAdapterInitializationResult.Success result = MediatedAdapterInitializationResult.Success.INSTANCE;
        if (this.cancellable.isActive()) {
            cancellable.resumeWith(ResultWrapper.wrap(result));
        }
    }
}
