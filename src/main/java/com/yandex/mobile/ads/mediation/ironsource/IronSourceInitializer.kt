/*
 * Wraps LevelPlay.init behind a flag, so a successful initialization is not repeated.
 */
package com.yandex.mobile.ads.mediation.ironsource

import android.content.Context
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayConfiguration
import com.unity3d.mediation.LevelPlayInitError
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest

/**
 * Initializes LevelPlay once for the process; later calls succeed at once.
 */
class IronSourceInitializer {
    /**
     * Volatile, so a write by the init callback is visible to initialize calls on any thread.
     */
    @Volatile
    private var initialized = false

    fun initialize(context: Context, appKey: String, onError: (LevelPlayInitError) -> Unit, onSuccess: () -> Unit) {
        if (initialized) {
            onSuccess()
            return
        }
        // Until the first success completes, each call starts its own LevelPlay.init; a failure
        // leaves the flag false, so the next call tries again.
        LevelPlay.init(context, LevelPlayInitRequest.Builder(appKey).build(), object : LevelPlayInitListener {
            override fun onInitSuccess(configuration: LevelPlayConfiguration) {
                initialized = true
                onSuccess()
            }

            override fun onInitFailed(error: LevelPlayInitError) = onError(error)
        })
    }
}
