package ru.fenroria.news

import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.fenroria.news.lib.core.CoreApp
import unnamed.AppRateController
import unnamed.LocalNewsServer
import unnamed.startApp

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
        override fun setVisible(visible: Boolean) { if (!visible) shown += "hidden" }
        override fun showQuestion() { shown += "question" }
        override fun showRateRequest() { shown += "rate" }
        override fun showFeedbackRequest() { shown += "feedback" }
    }

    @Test
    fun theQuestionShowsOnTheThirdLaunchAndNotAgainOnceRated() {
        val rate = (RuntimeEnvironment.getApplication() as CoreApp).appComponent.getAppRateController()
        fun launch(): String {
            shown.clear()
            startApp()
            rate.bind(row())
            return shown.joinToString()
        }
        assertEquals("hidden", launch())
        assertEquals("hidden", launch())
        assertEquals("question", launch())

        shown.clear()
        rate.onPositiveClick()
        rate.onPositiveClick()
        assertEquals("rate, hidden", shown.joinToString())
        assertEquals("hidden", launch())
    }
}
