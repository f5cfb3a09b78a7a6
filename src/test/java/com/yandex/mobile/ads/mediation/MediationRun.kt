/*
 * Reads the adapter class and extras from system properties, loads, then shows and invalidates,
 * idling the main looper so posted callbacks print in between.
 */
package com.yandex.mobile.ads.mediation

import android.app.Activity
import android.widget.FrameLayout
import com.monetization.ads.mediation.MediationAdapterLoader
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/**
 * Not a test (surefire leaves it out by its name): the README's command runs it to load the adapter
 * named by -Dadapter through the ads SDK stand-in with the server extras of -Dparams
 * ("key=value,key=value"), show the ad and print each callback.
 */
@RunWith(RobolectricTestRunner::class)
class MediationRun {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Pairs without "=" are dropped and only the first "=" splits: "a=1,b=x=y" gives a to 1
        // and b to "x=y"; no property gives no extras.
        val params = System.getProperty("params", "").split(',').filter { '=' in it }
            .associate { it.substringBefore('=') to it.substringAfter('=') }
        val listener = RecordingListener(print = true)
        val loader = MediationAdapterLoader(activity)
        val adapter = loader.load(System.getProperty("adapter"), params, mapOf("width" to 320, "height" to 50), listener)
        shadowOf(Looper.getMainLooper()).idle()
        listener.view?.let { banner ->
            activity.setContentView(FrameLayout(activity).apply { addView(banner) })
            // Only a banner's load sets listener.view, so only a banner is attached and clicked;
            // show and invalidate run for every kind.
            banner.performClick()
        }
        loader.show(adapter, activity)
        shadowOf(Looper.getMainLooper()).idle()
        loader.invalidate(adapter)
    }
}
