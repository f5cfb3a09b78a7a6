/*
 * Hosts SendMistakeFragment in a plain AppCompatActivity and fills in the form the way a reader
 * would, then checks the result on LocalNewsServer. The test ticks the factual kind and presses
 * send with no comment, expecting the description error. After adding a comment and sending again,
 * it expects the success toast and exactly one report on the server holding the selected text and
 * the comment.
 */
package ru.fenroria.news.lib.news.presentation

import android.os.Looper
import android.widget.EditText
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.fragment.SendMistakeFragment
import unnamed.LocalNewsServer
import unnamed.NewsGraphTest
import unnamed.SendMistakeParams

/** The send-mistake screen from the news graph, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NewsGraphTest.NewsTestApp::class)
class SendMistakeScreenTest {
    @get:Rule
    val server = LocalNewsServer()

    /**
     * The toast comes after a server round trip, so this drains the main looper every 20 ms for up
     * to 10 s. A timeout returns an empty string rather than null, so the following assertEquals
     * fails with a readable difference.
     */
    private fun waitForToast(): String {
        val end = System.currentTimeMillis() + 10000
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return ShadowToast.getTextOfLatestToast() ?: ""
    }

    @Test
    fun aFactualMistakeWithItsCommentReachesTheEditors() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme must be set before setup inflates any views, because the Material text fields
        // in the form need a MaterialComponents theme.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        // The params carry article 101, its address and headline, the selected word, and the words
        // before and after it; the server later reports the selected word back as text.
        val screen = SendMistakeFragment.newInstance(SendMistakeParams(101, 0,
            "https://news.example/text/city/2026/12/11/101/", "New bridge opens over the river", "brige", "The new", "opens"))
        // commitNow attaches the fragment synchronously, so requireView below already has a view.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val view = screen.requireView()

        // Ticking the radio button directly lets the fragment's own listeners pass the kind on,
        // just as a tap would.
        view.findViewById<RadioButton>(R.id.factualButton)!!.isChecked = true
        view.findViewById<android.view.View>(R.id.sendButton)!!.performClick()
        // a fact report needs the reader's comment first
        assertEquals("Опишите ошибку", view.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.mistakeDescriptionText)!!.error)

        view.findViewById<EditText>(R.id.fieldDescriptionText)!!.setText("It opens tomorrow")
        view.findViewById<android.view.View>(R.id.sendButton)!!.performClick()
        // The toast is awaited before reading the server, since it appears only after the report
        // has been sent.
        assertEquals("Спасибо! Сообщение отправлено", waitForToast())
        // single() also proves that the first, refused press sent nothing.
        val sent = server.mistakes().single()
        assertEquals(listOf("brige", "It opens tomorrow"), listOf(sent["text"], sent["description"]))
    }
}
