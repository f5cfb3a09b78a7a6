package com.yandex.mobile.ads.mediation.maticoo;

import android.app.Activity;
import android.content.Context;

import com.monetization.ads.mediation.base.initialize.MediatedAdapterInitializationResult;

import java.util.Map;

import unnamed.CancellableContinuationImpl;
import unnamed.Continuation;
import unnamed.CoroutineIntrinsics;
import unnamed.DebugProbes;
import kotlin.collections.MapsKt;
import unnamed.Preconditions;
import unnamed.ResultWrapper;

/**
 * Adapts the callback-based SDK initializer to a suspending call returning
 * MediatedAdapterInitializationResult.
 */
public final class StartupInitializer {
    private final InitializerStartup initializer;

    public StartupInitializer(MaticooInitializer initializer) {
        Preconditions.checkParameterNotNull(initializer, "initializer");

        this.initializer = initializer;
    }

    public final Object initialize(Context context, Map<String, String> serverParameters, Continuation<? super MediatedAdapterInitializationResult> continuation) {
        // Resume mode 1 makes the continuation cancellable; each resume is guarded by isActive so
        // a cancelled or already resumed call is not resumed again.
        CancellableContinuationImpl<MediatedAdapterInitializationResult> cancellableImpl = new CancellableContinuationImpl(CoroutineIntrinsics.intercepted(continuation), 1);
        cancellableImpl.initCancellability();

        if (!(context instanceof Activity)) {
            if (cancellableImpl.isActive()) {
                ResultWrapper.Companion companion = ResultWrapper.Companion;
                // Code 2 marks a configuration problem, here a non-Activity context.
                MediatedAdapterInitializationResult.Failure failure = new MediatedAdapterInitializationResult.Failure(2, "Context is not Activity");
                cancellableImpl.resumeWith(ResultWrapper.wrap(failure));
            }
        } else {
            try {
                // Initialization has no local extras, so consent and other local options are not
                // read here.
                Map localExtras = MapsKt.emptyMap();

                AdRequestParams adRequestParams = new AdRequestParams(localExtras, serverParameters);
                AdIdentifiers ids = adRequestParams.getAppIds();

                if (ids == null) {
                    if (cancellableImpl.isActive()) {
                        ResultWrapper.Companion companion = ResultWrapper.Companion;
                        MediatedAdapterInitializationResult.Failure body = new MediatedAdapterInitializationResult.Failure(2, "Maticoo identifiers are null");
                        cancellableImpl.resumeWith(ResultWrapper.wrap(body));
                    }
                } else {
                    // Completion arrives later through InitCallback2, which may happen
                    // synchronously or after this method returns.
                    initializer.initialize((Activity) context, ids.getAppKey(), new InitCallback2(cancellableImpl));
                }
            } catch (Throwable e) {
                if (cancellableImpl.isActive()) {
                    String message = e.getLocalizedMessage();

                    if (message == null) {
                        message = "Failed to initialize Maticoo SDK";
                    } else {
                        Preconditions.checkNotNull(message);
                    }

                    // Thrown errors use code 0, unlike the code 2 configuration failures above.
                    MediatedAdapterInitializationResult.Failure failure = new MediatedAdapterInitializationResult.Failure(0, message);
                    cancellableImpl.resumeWith(ResultWrapper.wrap(failure));
                }
            }
        }

        // Holds the result if resumed already, otherwise the suspended marker the caller must wait
        // on.
        Object result = cancellableImpl.getResult();
        if (result == CoroutineIntrinsics.getCoroutineSuspended()) {
            DebugProbes.probeCoroutineSuspended(continuation);
        }

        return result;
    }
}
