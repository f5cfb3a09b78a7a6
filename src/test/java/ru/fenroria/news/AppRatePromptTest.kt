/*
 * Launches the app under Robolectric with a LocalNewsServer class rule, beforeApp set, and checks
 * what the rate prompt's controller shows. The first test binds a recording row straight to the
 * application's controller after each launch; the others open one article by its link and wait for
 * the prompt's texts and buttons on screen. Robolectric builds the application anew for each test,
 * so each one counts from its first launch.
 */
package ru.fenroria.news

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.fenroria.news.lib.core.CoreApp
import unnamed.AppRateController
import unnamed.LocalNewsServer
import unnamed.shows
import unnamed.startApp
import unnamed.topFragment
import unnamed.waitFor

/**
 * The rate prompt's counting from the app's start: each launch of the activity counts one down, the
 * question shows on the third launch's first showing of the prompt's row, and once the reader has
 * rated, the next launch shows nothing.
 */
@RunWith(RobolectricTestRunner::class)
class AppRatePromptTest {
    companion object {
        @ClassRule @JvmField
        val server = LocalNewsServer(beforeApp = true)
    }

    private val shown = mutableListOf<String>()

    /** A row of the prompt as an article shows it: a new one on each showing. */
    private fun row() = object : AppRateController.Callback {
        // Only hides are recorded; setVisible(true) adds nothing, so a shown question reads as
        // just "question".
        override fun setVisible(visible: Boolean) { if (!visible) shown += "hidden" }
        override fun showQuestion() { shown += "question" }
        override fun showRateRequest() { shown += "rate" }
        override fun showFeedbackRequest() { shown += "feedback" }
    }

    @Test
    fun theQuestionShowsOnTheThirdLaunchAndNotAgainOnceRated() {
        val rate = (RuntimeEnvironment.getApplication() as CoreApp).appComponent.getAppRateController()
        // Clears the record, launches, then binds a fresh row, so the result is what this launch's
        // row was told.
        fun launch(): String {
            shown.clear()
            startApp()
            rate.bind(row())
            return shown.joinToString()
        }
        assertEquals("hidden", launch())
        assertEquals("hidden", launch())
        // Third launch: the row gets the question instead of a hide.
        assertEquals("question", launch())

        shown.clear()
        rate.onPositiveClick()
        rate.onPositiveClick()
        // The first Yes answers the question and brings the rate request; the second, to rating,
        // hides the row.
        assertEquals("rate, hidden", shown.joinToString())
        // Once rated, a fourth launch hides the row again.
        assertEquals("hidden", launch())
    }

    private fun article() = startApp(Intent(Intent.ACTION_VIEW, Uri.parse("ru.fenroria.news.e1://news/details?regionid=66&recordid=103")))

    /** The article of the third launch, its prompt showing the question. */
    private fun thirdArticle(): FragmentActivity {
        repeat(2) {
            val activity = article()
            waitFor { shows(activity, "After the premiere") }
            // The article's text appears first, so the prompt's absence is checked on a loaded
            // page.
            assertFalse(shows(activity, "Do you like the app?"))
        }
        val activity = article()
        waitFor { shows(activity, "Do you like the app?") }
        return activity
    }

    /**
     * waitFor returns the button once it exists and is shown; only then is it clicked.
     */
    private fun press(activity: FragmentActivity, button: Int) =
        waitFor { activity.findViewById<View>(button)?.takeIf { it.isShown } }.performClick()

    /** From the app's start by an article's link: its last row is the prompt, hidden until the third launch. */
    @Test
    @Config(qualifiers = "w400dp-h4000dp")
    fun anArticleShowsThePromptOnTheThirdLaunchAndTheRateRequestOnYes() {
        val activity = thirdArticle()
        press(activity, R.id.positiveButton)
        waitFor { shows(activity, "Would you rate the app in the store?") }
    }

    /** "No", then "Yes" to telling what to improve: the support form opens on the profile tab. */
    @Test
    @Config(qualifiers = "w400dp-h4000dp")
    fun theFeedbackThatTheReaderAgreesToGiveOpensTheSupportForm() {
        val activity = thirdArticle()
        press(activity, R.id.negativeButton)
        waitFor { shows(activity, "Would you tell us what to improve?") }
        press(activity, R.id.positiveButton)
        // The support form is recognised by the top fragment's class name.
        waitFor { topFragment(activity)?.javaClass?.simpleName == "SupportFragment" }
    }
}
