/*
 * Suspending initialization entry point that starts the ad SDK and reports the outcome as an
 * initialization result. It wraps the caller's continuation in a cancellable one. It then either
 * resumes that continuation at once with a failure (non-Activity context, missing ids or a thrown
 * exception) or hands it to InitCallback2, which resumes it when the SDK reports back. It returns
 * the result if one is already available, otherwise the suspension marker.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import android.app.Activity;
import android.content.Context;

import com.monetization.ads.mediation.base.initialize.MediatedAdapterInitializationResult;

import java.util.Map;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Result;

public final class StartupInitializer {
    private final InitializerStartup initializer;

    public StartupInitializer(MaticooInitializer initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");

        this.initializer = initializer;
    }

    public final Object initialize(Context context, Map<String, String> serverParameters, Continuation<? super MediatedAdapterInitializationResult> continuation) {
        // The caller's continuation is intercepted so that resumption is dispatched through the
        // caller's dispatcher.
        CancellableContinuationImpl<MediatedAdapterInitializationResult> cancellableImpl = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        // Must run before the continuation is resumed or suspended so that cancelling the caller's
        // job reaches this continuation.
        cancellableImpl.initCancellability();

        if (!(context instanceof Activity)) {
            if (cancellableImpl.isActive()) {
                Result.Companion companion = Result.Companion;
                MediatedAdapterInitializationResult.Failure failure = new MediatedAdapterInitializationResult.Failure(2, "Context is not Activity");
                cancellableImpl.resumeWith(failure);
            }
        } else {
            try {
                // Initialization has no local extras, so only the server parameters supply the ids
                // and no consent is read here.
                Map localExtras = MapsKt.emptyMap();

                AdRequestParams adRequestParams = new AdRequestParams(localExtras, serverParameters);
                MaticooIdentifiers ids = adRequestParams.getAppIds();

                if (ids == null) {
                    if (cancellableImpl.isActive()) {
                        Result.Companion companion = Result.Companion;
                        // Missing ids and a non-Activity context both fail with code 2, while a
                        // thrown exception uses code 0.
                        MediatedAdapterInitializationResult.Failure body = new MediatedAdapterInitializationResult.Failure(2, "Maticoo identifiers are null");
                        cancellableImpl.resumeWith(body);
                    }
                } else {
                    // From here completion depends on the SDK calling InitCallback2; until then
                    // getResult below returns the suspension marker.
                    initializer.initialize((Activity) context, ids.getAppKey(), new InitCallback2(cancellableImpl));
                }
            } catch (Throwable e) {
                if (cancellableImpl.isActive()) {
                    String message = e.getLocalizedMessage();

                    // Falls back to a fixed message when the exception has no localized message.
                    if (message == null) {
                        message = "Failed to initialize Maticoo SDK";
                    } else {
                        Intrinsics.checkNotNull(message);
                    }

                    MediatedAdapterInitializationResult.Failure failure = new MediatedAdapterInitializationResult.Failure(0, message);
                    cancellableImpl.resumeWith(failure);
                }
            }
        }

        // If a branch above already resumed, getResult returns that failure directly; otherwise it
        // returns the suspension marker, and only then is the debug probe notified.
        Object result = cancellableImpl.getResult();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }

        return result;
    }
}
