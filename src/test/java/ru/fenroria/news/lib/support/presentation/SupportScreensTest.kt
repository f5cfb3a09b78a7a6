/*
 * Hosts the real SupportFragment and SendNewsFragment in a bare activity under FeatureGraphsApp.
 * Each test fills the FeedbackView, taps the send menu item and reads the message screen that
 * follows. HostActivity gives the fragments their Router through NavigationProvider. send returns
 * the message text, or an empty string when no message appears within three seconds, which is how
 * a refused form shows up.
 */
package ru.fenroria.news.lib.support.presentation

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.fenroria.news.lib.support.R
import ru.fenroria.news.lib.support.presentation.ui.SendNewsFragment
import ru.fenroria.news.lib.support.presentation.ui.SupportFragment
import ru.fenroria.news.lib.support.presentation.widget.FeedbackView
import ru.terrakok.cicerone.Router
import unnamed.FeatureGraphsApp
import unnamed.LocalNewsServer
import unnamed.NavigationProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = FeatureGraphsApp::class)
class SupportScreensTest {
    @get:Rule
    val server = LocalNewsServer()

    private fun open(fragment: Fragment): HostActivity {
        val controller = Robolectric.buildActivity(HostActivity::class.java)
        // The Material theme is set before setup, because an activity's theme must be in place
        // before its views are created.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        // commitNow attaches the fragment synchronously, so its views can be found as soon as open
        // returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    /** Sends the form; the graph's jobs answer on the main looper, which is idled a while for the screen's message. */
    private fun HostActivity.send(contact: String, text: String): String {
        val form = findViewById<FeedbackView>(R.id.feedbackView)!!
        form.fieldContact.setText(contact)
        form.fieldDescription.setText(text)
        // Goes through the activity's shadow, so the fragment receives the send menu item as if it
        // had been tapped.
        shadowOf(this).clickMenuItem(R.id.send)
        val message = findViewById<View>(R.id.messageView)!!
        // The deadline is three seconds. Inside it, the loop idles the main looper and sleeps 20
        // ms between checks for the message view.
        val until = System.currentTimeMillis() + 3_000
        while (message.visibility != View.VISIBLE && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // An empty string stands for "no message shown", whichever way the form was refused.
        return if (message.visibility == View.VISIBLE) findViewById<TextView>(R.id.messageText)!!.text.toString() else ""
    }

    @Test
    fun feedbackReachesTheServerAndTheScreenSaysSo() {
        val activity = open(SupportFragment.newInstance())
        assertEquals("Thank you! Your message has been sent", activity.send("me@example.org", "The app is fine"))
        // After a successful send, the description field is emptied.
        assertEquals("", activity.findViewById<FeedbackView>(R.id.feedbackView)!!.fieldDescription.text.toString())
    }

    @Test
    fun aBadContactOrAnEmptyMessageIsNotSent() {
        val activity = open(SupportFragment.newInstance())
        // "12345" has neither an "@" nor eleven digits, so nothing is sent and no message appears.
        assertEquals("", activity.send("12345", "The app is fine"))
        assertEquals("", activity.send("me@example.org", ""))
    }

    @Test
    fun newsReachesTheEditors() {
        val activity = open(SendNewsFragment.newInstance(null, null, null))
        // A phone number is accepted as the contact for news just as it is for feedback.
        assertEquals("Thank you! Your news has been sent to the editors", activity.send("+7 (383) 123-45-67", "A new bridge opens"))
    }

    /**
     * Supplies the same Router on every call for the life of the activity.
     */
    class HostActivity : AppCompatActivity(), NavigationProvider {
        private val router = Router()
        override fun provideRouter() = router
    }
}
