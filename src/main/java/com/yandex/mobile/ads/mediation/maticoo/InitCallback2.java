/*
 * Bridges the SDK's initialization callback into a suspended coroutine, resuming the stored
 * continuation with a success or failure result. Each resume is guarded by isActive, so a
 * cancelled or already completed continuation is left untouched.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import com.monetization.ads.mediation.base.initialize.MediatedAdapterInitializationResult;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CancellableContinuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Result;

public final class InitCallback2 implements InitializerStartup.InitCallback {
    final CancellableContinuation<MediatedAdapterInitializationResult> cancellable;

    InitCallback2(CancellableContinuationImpl continuation) {
        this.cancellable = continuation;
    }

    @Override
    public final void onFailure(int i, String errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");

        // The SDK's integer code passes through unchanged as the failure code.
        MediatedAdapterInitializationResult.Failure result = new MediatedAdapterInitializationResult.Failure(i, errorMessage);
        if (this.cancellable.isActive()) {
            cancellable.resumeWith(result);
        }
    }

    @Override
    public final void onSuccess() {
        MediatedAdapterInitializationResult.Success result = MediatedAdapterInitializationResult.Success.INSTANCE;
        if (this.cancellable.isActive()) {
            cancellable.resumeWith(result);
        }
    }
}
