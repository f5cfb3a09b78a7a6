/*
 * Opens the app with a rubric link and checks that the top screen is a DigestFragment whose
 * arguments carry the rubric name and the search-title flag. The fragment is matched by its simple
 * class name, so renaming the class breaks this check.
 */
package ru.fenroria.news

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.LocalNewsServer
import unnamed.startApp
import unnamed.topFragment

/**
 * The `news?regionid&rubric` link from the app's start: the news tab opens the rubric's digest.
 */
@RunWith(RobolectricTestRunner::class)
class RubricLinkTest {
    companion object {
        @ClassRule @JvmField
        val server = LocalNewsServer(beforeApp = true)
    }

    @Test
    fun theRubricLinkOpensTheRubricsDigestOnTheNewsTab() {
        val link = Uri.parse("ru.fenroria.news.e1://news?regionid=54&rubric=City")
        val screen = topFragment(startApp(Intent(Intent.ACTION_VIEW, link)))!!
        assertEquals("DigestFragment", screen.javaClass.simpleName)
        // the link is read in lower case, as the app lowercases it whole
        assertEquals("city", screen.requireArguments().getString("digest rubric name"))
        // getBoolean returns false for a missing key, so this fails both when the flag is absent
        // and when it is false.
        assertEquals(true, screen.requireArguments().getBoolean("search title"))
    }
}
