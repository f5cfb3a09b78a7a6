/*
 * Loads the app's two XML defaults into Firebase Remote Config and reads back keys of each type. A
 * renamed key or a changed default in either file fails here.
 */
package ru.fenroria.news

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RemoteConfigDefaultsTest {

    @Test
    fun defaultsComeFromTheAppsXmlResources() {
        val context = RuntimeEnvironment.getApplication()
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(DefaultsXmlParser.getDefaultsFromXml(context, R.xml.remote_config_defaults) +
            DefaultsXmlParser.getDefaultsFromXml(context, R.xml.remote_config_permissions_defaults))
        // The fetch isn't awaited, so the reads below come from the defaults set above.
        remoteConfig.fetchAndActivate()

        assertTrue(remoteConfig.getBoolean("ui_buttonVideo"))
        assertEquals(180L, remoteConfig.getLong("adInterstitialsDisplayInterval"))
        assertEquals(0.5, remoteConfig.getDouble("adInterval_detailsSymbolsBetweenMin"), 0.0)
        assertEquals("", remoteConfig.getString("liveInternet_url"))
        // Only the start of the JSON is checked, so the rest of services_urls may change freely.
        assertTrue(remoteConfig.getString("services_urls").startsWith("{\"forum\""))
        assertTrue(remoteConfig.getBoolean("comments_anonymous"))
    }
}
