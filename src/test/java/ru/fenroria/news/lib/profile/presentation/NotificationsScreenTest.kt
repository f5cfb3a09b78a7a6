/*
 * Opens the notifications screen twice through the test app's router. The remote settings are
 * fetched and activated from the local server first. Each time, every row's title is read along
 * with whether its background marks it unread.
 */
package ru.fenroria.news.lib.profile.presentation

import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.fenroria.news.lib.profile.R
import ru.fenroria.news.lib.profile.presentation.ProfileTestApp.Companion.app
import ru.fenroria.news.lib.profile.presentation.ui.fragment.NotificationsFragment
import ru.terrakok.cicerone.androidx.FragmentScreen
import unnamed.LocalNewsServer
import unnamed.waitFor

/**
 * The notifications screen in an activity on the profile tab's router, with the profile graph of
 * the app: the list comes from the app's remote settings (the server stand-in's), the read state
 * from the profile's realm.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ProfileTestApp::class)
class NotificationsScreenTest {
    @get:Rule
    val server = LocalNewsServer()

    /** The rows' titles and whether each shows as unread. */
    private fun shownRows(): List<String> {
        val activity = app.open(FragmentScreen.create { NotificationsFragment.newInstance() })
        val list = waitFor { activity.findViewById<RecyclerView>(R.id.listNotification)?.takeIf { it.childCount > 0 } }
        // A row counts as unread only when its background is a plain color drawable equal to this
        // color resource; any other background reads as read.
        val unread = ContextCompat.getColor(app, R.color.notification_unread_color)
        return (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            row.findViewById<TextView>(R.id.notificationTitle)!!.text.toString() +
                if ((row.background as? ColorDrawable)?.color == unread) " (unread)" else ""
        }
    }

    @Test
    fun theRemoteSettingsNotificationsAreListedNewestFirstAndShowAsReadOnceSeen() {
        // Fetched and activated before the screen opens, so the list has entries to show.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        // The first opening shows both entries unread, newest first; the second shows them read,
        // so showing them once is what marks them seen.
        assertEquals(listOf("The new bridge (unread)", "Comments are open (unread)"), shownRows())
        assertEquals(listOf("The new bridge", "Comments are open"), shownRows())
    }
}
