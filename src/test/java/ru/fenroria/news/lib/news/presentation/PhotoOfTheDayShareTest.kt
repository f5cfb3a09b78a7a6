/*
 * Starts the whole app with startApp and finds the digest's photo of the day by its caption text.
 * The test taps it, then creates the DigestPhotoActivity that the tap asked for from the captured
 * intent. Once the viewer has loaded the photo from LocalNewsServer, it checks that the share
 * action starts a chooser whose stream is a content URI of the app's file provider. The tall
 * screen qualifier keeps the photo on screen, because findViewsWithText also returns views that
 * are laid out but not shown.
 */
package ru.fenroria.news.lib.news.presentation

import android.content.Intent
import android.net.Uri
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.activity.DigestPhotoActivity
import unnamed.LocalNewsServer
import unnamed.startApp
import unnamed.waitFor

/**
 * The digest's photos of the day from the app's start, on a screen tall enough to show them: a photo
 * tapped opens the viewer, which loads the picture from the server, and its share hands the loaded
 * file to the chooser through the app's file provider.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h6000dp")
class PhotoOfTheDayShareTest {
    @get:Rule
    val server = LocalNewsServer()

    @Test
    fun thePhotoOfTheDaySharesItsLoadedFileThroughTheFileProvider() {
        val start = startApp()
        // Only a shown match counts, and the caption may take several rounds to load, so the
        // search is repeated on each poll; waitFor hands back the view it found.
        var photo = waitFor {
            ArrayList<View>().apply { start.window.decorView.findViewsWithText(this, "Ice on the river at dawn", View.FIND_VIEWS_WITH_TEXT) }.firstOrNull { it.isShown }
        }
        // The caption is usually an inner TextView, so the loop climbs to the nearest ancestor
        // with a click listener; if none has one, the cast of the root's parent fails the test.
        while (!photo.hasOnClickListeners()) photo = photo.parent as View
        photo.performClick()
        // Robolectric records the start instead of launching it, so the viewer has to be built by
        // hand from this intent.
        val started = shadowOf(start).nextStartedActivity
        assertEquals(DigestPhotoActivity::class.java.name, started.component!!.className)

        // The viewer is built from the captured intent so it gets the same extras the digest
        // passed.
        val viewer = Robolectric.buildActivity(DigestPhotoActivity::class.java, started).setup().get()
        // the share is taken once the photo's file is loaded
        waitFor { shadowOf(viewer).clickMenuItem(R.id.share) }
        val chooser = shadowOf(viewer).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The stream sits on the intent wrapped inside the chooser, not on the chooser itself.
        val stream = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The URI is passed as the message so that a failure shows the value that was actually
        // shared.
        assertTrue(stream.toString(), stream.toString().startsWith("content://ru.fenroria.news.fileprovider/"))
    }
}
