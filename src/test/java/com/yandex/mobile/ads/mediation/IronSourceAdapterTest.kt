/*
 * Checks that the IronSource interstitial adapter, given only app_key, fails both its load and a
 * later prefetch with code 1 and one message.
 */
package com.yandex.mobile.ads.mediation

import com.monetization.ads.mediation.MediationAdapterLoader
import com.monetization.ads.mediation.base.prefetch.MediatedAdapterPrefetchListener
import com.yandex.mobile.ads.mediation.ironsource.IronSourceInterstitialAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A load with good parameters goes to LevelPlay's servers, so only the failing paths run here. */
@RunWith(RobolectricTestRunner::class)
class IronSourceAdapterTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun missingInstanceIdFailsTheLoadAndThePrefetch() {
        val listener = RecordingListener()
        val message = "IronSource SDK requires appKey/instanceId parameter to initialize"
        // The cast keeps the loaded adapter object itself, so the prefetch below goes to the same
        // instance.
        val adapter = MediationAdapterLoader(context).load(IronSourceInterstitialAdapter::class.java.name,
            mapOf("app_key" to "key"), emptyMap<String, Any>(), listener) as IronSourceInterstitialAdapter
        // The prefetch listener appends to the same events list, so the assertion also checks that
        // the load's failure is recorded first.
        adapter.prefetchAd(context, mapOf("app_key" to "key"), MediatedAdapterPrefetchListener {
            listener.events += "prefetch failed ${it.errorCode}: ${it.errorDescription}"
        })
        assertEquals(listOf("failed 1: $message", "prefetch failed 1: $message"), listener.events)
    }
}
