/*
 * Starts the app from the launcher with a push's extras, then polls the local server's recorded
 * counter hits and the AppMetrica log until each expected entry turns up. The site hit is matched
 * by its prefix. The view hit is picked out by its path and then checked for its content and item
 * parameters.
 */
package ru.fenroria.news

import android.content.Intent
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import unnamed.LocalNewsServer
import unnamed.startApp
import unnamed.waitFor

/**
 * From the app's start, with the remote config that the server stand-in serves: the LiveInternet
 * counter's hit, and for an article opened from a push its events (AppMetrica's log, which the app
 * turns on, shows what it received) and its view on the Mediascope counter, recorded by the server.
 */
@RunWith(RobolectricTestRunner::class)
class CountersTest {
    companion object {
        @ClassRule @JvmField
        val server = LocalNewsServer(beforeApp = true)
    }

    @Test
    fun anArticleOpenedFromAPushSendsItsEventsAndCounterHits() {
        // The two extras mark this start as opened from a news push for item 101, and the view
        // hit's idlc parameter must echo that id.
        startApp(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .putExtra("extra news id", 101L).putExtra("extra push type", "news"))

        waitFor { server.counterHits().any { it.startsWith("/hit;66;https://news.example/;1080*1920*24;") } }
        val view = waitFor { server.counterHits().firstOrNull { it.startsWith("/e/ec01&") } }
        assertTrue(view, "&cid=news&typ=2&" in view && "&idlc=101&" in view)
        waitFor {
            ShadowLog.getLogsForTag("AppMetrica").any { it.msg.endsWith("Event received: Transition to Details. With value: {From=PushNotification}") }
        }
    }
}
