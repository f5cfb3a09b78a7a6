/*
 * Loads the Maticoo interstitial adapter by class name in a set-up Robolectric activity and
 * compares the recorded callbacks in order, for a show and for two failing loads.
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
class MaticooAdaptersTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val loader = MediationAdapterLoader(activity)
    private val adapter = "com.yandex.mobile.ads.mediation.interstitial.MaticooInterstitialAdapter"

    @Test
    fun loadsAndShowsAnInterstitial() {
        val listener = RecordingListener()
        val interstitial = loader.load(adapter, mapOf("app_key" to "key", "placement_id" to "main"), emptyMap<String, Any>(), listener)
        loader.show(interstitial, activity)
        // Unlike the Chartboost test's list, no impression comes between shown and dismissed here.
        assertEquals(listOf("loaded", "shown", "dismissed"), listener.events)
    }

    @Test
    fun missingIdentifiersAndEmptyPlacementFailWithTheAdaptersErrors() {
        val listener = RecordingListener()
        loader.load(adapter, mapOf("app_key" to "key"), emptyMap<String, Any>(), listener)
        // "key/" leaves nothing after the slash: an empty placement, failing with code 3 against
        // the missing ids' code 2 above.
        loader.load(adapter, mapOf("composite_id" to "key/"), emptyMap<String, Any>(), listener)
        assertEquals(listOf("failed 2: Zmaticoo SDK requires appKey/instanceId parameter to initialize",
            "failed 3: No ad for an empty placement"), listener.events)
    }
}
