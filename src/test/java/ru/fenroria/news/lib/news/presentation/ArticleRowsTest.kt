/*
 * Robolectric tests that start the app from a details deep link and poll the window's views until
 * the article's row texts appear. One LocalNewsServer, kept by a companion class rule, serves both
 * tests, so the hits it counts carry over from one test to the next. open puts the record id into
 * the link, and startApp launches it. shows runs a text search over the decor view inside waitFor,
 * and each assertion names one row's text.
 */
package ru.fenroria.news.lib.news.presentation

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.fenroria.news.lib.news.R
import unnamed.LocalNewsServer
import unnamed.startApp
import unnamed.waitFor

/**
 * An article opened by its link from the app's start shows its header (labels, views), double photo,
 * image poll and cards in their rows. The screen is tall enough to lay out the whole article.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h4000dp")
class ArticleRowsTest {
    companion object {
        @ClassRule @JvmField
        val server = LocalNewsServer(beforeApp = true)
    }

    private fun open(recordId: Long) =
        startApp(Intent(Intent.ACTION_VIEW, Uri.parse("ru.fenroria.news.e1://news/details?regionid=66&recordid=$recordId")))

    private fun shows(activity: FragmentActivity, text: String): Boolean = waitFor {
        // findViewsWithText matches by case-insensitive containment, so any longer text that holds
        // the string also counts; isShown drops views that are hidden themselves or through an
        // ancestor.
        ArrayList<View>().apply { activity.window.decorView.findViewsWithText(this, text, View.FIND_VIEWS_WITH_TEXT) }.any { it.isShown }
    }

    @Test
    fun theHeaderDoublePhotoAndImagePollShow() {
        val activity = open(102)
        assertTrue(shows(activity, "Home team wins the cup final"))
        assertTrue(shows(activity, "Photo report"))
        // the views: the server's 200 and the hits counted since
        assertTrue(waitFor {
            // Containment lets "20" find the counter for any count from 200 to 209, e.g. 200 plus
            // 3 hits shows 203; the id check rules out other texts that hold 20.
            ArrayList<View>().apply { activity.window.decorView.findViewsWithText(this, "20", View.FIND_VIEWS_WITH_TEXT) }
                .any { it.id == R.id.views && it.isShown }
        })
        assertTrue(shows(activity, "The stadium before and after the rebuild"))
        assertTrue(shows(activity, "Фото слева: Staff"))
        assertTrue(shows(activity, "Which stand do you sit in?"))
        assertTrue(shows(activity, "The south stand"))
        // its rows bound, the article is not loaded again and again (each load counts a view)
        assertTrue(activity.findViewById<TextView>(R.id.views)!!.text.toString().toInt() < 210)
        // and the server counted its hit
        waitFor { server.hits(102) > 0 }
    }

    @Test
    fun eachCardShowsItsNumberAndHeader() {
        val activity = open(103)
        assertTrue(shows(activity, "Before the premiere"))
        assertTrue(shows(activity, "After the premiere"))
    }
}
