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
 * the app: the list comes from the app's remote settings, the read state from the profile's realm.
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
        val unread = ContextCompat.getColor(app, R.color.notification_unread_color)
        return (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            row.findViewById<TextView>(R.id.notificationTitle)!!.text.toString() +
                if ((row.background as? ColorDrawable)?.color == unread) " (unread)" else ""
        }
    }

    @Test
    fun theRemoteSettingsNotificationsAreListedNewestFirstAndShowAsReadOnceSeen() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("notifications" to """[
            {"id": 1, "date": 1765000000000, "title": "Comments are open", "text": "Say what you think"},
            {"id": 2, "date": 1765500000000, "title": "New look", "text": "The app has changed", "description": "Read more",
             "link": "https://news.example/text/city/2026/12/11/101/"}]"""))

        assertEquals(listOf("New look (unread)", "Comments are open (unread)"), shownRows())
        assertEquals(listOf("New look", "Comments are open"), shownRows())
    }
}
