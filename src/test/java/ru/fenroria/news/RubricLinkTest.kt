package ru.fenroria.news

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.Fragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.navigation.presentation.ui.activity.BottomBarNavigationActivity
import unnamed.LocalNewsServer

/**
 * The `news?regionid&rubric` link from the app's start: the news tab opens the rubric's digest.
 */
@RunWith(RobolectricTestRunner::class)
class RubricLinkTest {
    @get:Rule
    val server = LocalNewsServer()

    @Test
    fun theRubricLinkOpensTheRubricsDigestOnTheNewsTab() {
        val link = Uri.parse("ru.fenroria.news.e1://news?regionid=54&rubric=City")
        val activity = Robolectric.buildActivity(BottomBarNavigationActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        fun top(fragments: List<Fragment>): Fragment? =
            fragments.lastOrNull { it.isVisible }?.let { top(it.childFragmentManager.fragments) ?: it }
        val screen = top(activity.supportFragmentManager.fragments)!!
        assertEquals("DigestFragment", screen.javaClass.simpleName)
        // the link is read in lower case, as the app lowercases it whole
        assertEquals("city", screen.requireArguments().getString("digest rubric name"))
        assertEquals(true, screen.requireArguments().getBoolean("search title"))
    }
}
