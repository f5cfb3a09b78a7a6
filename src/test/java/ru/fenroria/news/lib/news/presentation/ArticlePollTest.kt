/*
 * Opens articles 101, 102 and 103 by deep link in a tall activity and plays their poll and tests
 * through the UI. tap finds a text, climbs to a clickable ancestor and clicks it. find checks for
 * the expected text for up to about a minute. Absence is checked with a single try, so a negative
 * assertion looks only at the state after one idle of the looper.
 */
package ru.fenroria.news.lib.news.presentation

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import java.time.Duration
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.fenroria.news.navigation.presentation.ui.activity.BottomBarNavigationActivity
import unnamed.LocalNewsServer

/**
 * The article's polls and tests from the app's start: a reader's answer goes to the server stand-in
 * and what it answers shows in the block. The screen is tall enough to lay out the whole article.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class ArticlePollTest {
    companion object {
        /**
         * One server for the whole class, created with beforeApp = true.
         */
        @ClassRule @JvmField
        val server = LocalNewsServer(beforeApp = true)
    }

    private fun open(recordId: Long): FragmentActivity {
        val link = Uri.parse("ru.fenroria.news.e1://news/details?regionid=66&recordid=$recordId")
        // Each test builds its own activity straight from the link, without a launcher start
        // first.
        val activity = Robolectric.buildActivity(BottomBarNavigationActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity
    }

    /** The view showing the text within a minute (or the tries given), the app's loads running meanwhile. */
    private fun find(activity: FragmentActivity, text: String, tries: Int = 600): View? {
        // 600 tries with a 100ms sleep each give about a minute; every try first runs the main
        // looper's pending work.
        repeat(tries) {
            shadowOf(Looper.getMainLooper()).idle()
            val found = ArrayList<View>()
            activity.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
            found.firstOrNull { it.isShown }?.let { return it }
            // The sleep gives the app's background work time to progress between checks.
            Thread.sleep(100)
        }
        // Returning null lets callers assert absence; tap fails on it through !!.
        return null
    }

    /**
     * tap does not idle after clicking; the idle in the next find call processes the click.
     */
    private fun tap(activity: FragmentActivity, text: String) {
        var view = find(activity, text)
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
    }

    @Test
    fun aVoteGoesToTheServerAndThePollShowsItsResults() {
        val activity = open(101)
        assertNotNull(find(activity, "Will you cross the new bridge?"))
        tap(activity, "Now and then")

        // With this answer as the only vote, the block is expected to show a count of one voter
        // and 100%.
        assertNotNull(find(activity, "Проголосовали: 1"))
        assertNotNull(find(activity, "100%"))
    }

    @Test
    fun aTestShowsEachAnswerAndTheResultItsScoreEarns() {
        val activity = open(102)
        // One try only: the explanation must not be shown before any answer.
        assertNull(find(activity, "Right: the captain scored in the last minute.", 1))
        tap(activity, "The captain")
        assertNotNull(find(activity, "Right: the captain scored in the last minute."))
        // The overall result stays hidden until every question has an answer.
        assertNull(find(activity, "You missed the final", 1))

        tap(activity, "1:0")
        assertNotNull(find(activity, "No: it ended 2:1."))
        assertNotNull(find(activity, "You missed the final"))
        // After one right and one wrong answer, the score reads 1/2, and the other result text
        // must be absent.
        assertNotNull(find(activity, "1/2"))
        assertNull(find(activity, "You watched every minute", 1))
    }

    @Test
    fun aYesNoTestGoesQuestionByQuestionToTheResultOfItsRightAnswers() {
        val activity = open(103)
        assertNotNull(find(activity, "How well do you know the theatre?"))
        // This test starts from its intro button, and each question moves on through the
        // next-question button before the next one shows.
        tap(activity, "Начать тест")
        assertNotNull(find(activity, "Does the season open with a new play?"))
        tap(activity, "Yes")
        tap(activity, "Следующий вопрос")
        assertNotNull(find(activity, "Do evening shows start at eight?"))
        tap(activity, "Yes")
        tap(activity, "Следующий вопрос")

        // After two Yes answers, the result for a score of 1 out of 2 is expected.
        assertNotNull(find(activity, "An occasional guest"))
        assertNotNull(find(activity, "1/2"))
    }
}
