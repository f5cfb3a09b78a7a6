/*
 * Checks that the Digital Turbine interstitial and banner adapters reject incomplete parameters
 * with the same code and message; the application context serves, since nothing is shown.
 */
package com.yandex.mobile.ads.mediation

import com.monetization.ads.mediation.MediationAdapterLoader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** With good parameters the real SDK initializes over the network, so only the failing paths run here. */
@RunWith(RobolectricTestRunner::class)
class DigitalTurbineAdaptersTest {
    @Test
    fun missingOrBlankSlotIdFailsWithTheAdaptersError() {
        val listener = RecordingListener()
        val loader = MediationAdapterLoader(RuntimeEnvironment.getApplication())
        loader.load("com.yandex.mobile.ads.mediation.digitalturbine.DigitalTurbineInterstitialAdapter",
            mapOf("app_id" to "app"), emptyMap<String, Any>(), listener)
        // After the slash comes only a space, the blank slot id; the first load has no slot id key
        // at all.
        loader.load("com.yandex.mobile.ads.mediation.banner.DigitalTurbineBannerAdapter",
            mapOf("composite_id" to "app/ "), emptyMap<String, Any>(), listener)
        val error = "failed 2: Digital Turbine SDK requires a valid app_id and slot_id"
        // Both failures land in one listener, the interstitial's first.
        assertEquals(listOf(error, error), listener.events)
    }
}
