/*
 * Suspending initialization for the IronSource adapter: it parses identifiers from the server
 * extras, then waits on IronSourceInitializer for a success or failure result.
 */
package com.yandex.mobile.ads.mediation.ironsource

import android.content.Context
import com.monetization.ads.mediation.base.initialize.MediatedAdapterInitializationResult
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The adapter's initialization ahead of a load: LevelPlay with the app key of the server extras.
 */
class StartupInitializer(private val initializer: IronSourceInitializer) {
    suspend fun initialize(context: Context, serverExtras: Map<String, String>): MediatedAdapterInitializationResult {
        // Local extras are empty because only the identifiers are needed; missing or blank values
        // return failure code 2 without touching the SDK.
        val identifiers = IronSourceMediationDataParser(emptyMap<String, Any>(), serverExtras).parseIdentifiers()
            ?: return MediatedAdapterInitializationResult.Failure(2, "IronSource SDK requires appKey/instanceId parameter to initialize")
        // Resumed by whichever callback runs; a null SDK error message becomes "Unknown reason".
        return suspendCoroutine { continuation ->
            initializer.initialize(context, identifiers.appKey,
                { continuation.resume(MediatedAdapterInitializationResult.Failure(1, it.errorMessage ?: "Unknown reason")) },
                { continuation.resume(MediatedAdapterInitializationResult.Success.INSTANCE) })
        }
    }
}
