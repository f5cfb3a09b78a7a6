/*
 * Loads the Chartboost interstitial adapter by class name through MediationAdapterLoader inside a
 * set-up Robolectric activity, and compares the whole recorded callback sequence. The failure test
 * feeds two loads into one listener, so order counts too: the load lacking a signature fails with
 * code 2, the one with an empty location with code 4.
 */
package com.yandex.mobile.ads.mediation

import android.app.Activity
import com.monetization.ads.mediation.MediationAdapterLoader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChartboostAdaptersTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val loader = MediationAdapterLoader(activity)
    private val adapter = "com.yandex.mobile.ads.mediation.chartboost.ChartboostInterstitialAdapter"

    @Test
    fun loadsFromTheCompositeIdAndShows() {
        val listener = RecordingListener()
        val interstitial = loader.load(adapter, mapOf("composite_id" to "app/signature/main"), emptyMap<String, Any>(), listener)
        loader.show(interstitial, activity)
        // An impression must come between shown and dismissed; any extra or missing callback
        // breaks the comparison.
        assertEquals(listOf("loaded", "shown", "impression", "dismissed"), listener.events)
    }

    @Test
    fun missingIdentifiersAndEmptyLocationFailWithTheAdaptersErrors() {
        val listener = RecordingListener()
        loader.load(adapter, mapOf("app_id" to "app"), emptyMap<String, Any>(), listener)
        loader.load(adapter, mapOf("app_id" to "app", "app_signature" to "signature", "location" to ""), emptyMap<String, Any>(), listener)
        assertEquals(listOf("failed 2: Invalid ad request parameters: identifiers is null",
            "failed 4: No ad for an empty location"), listener.events)
    }
}
