/*
 * Runs an article's gallery under Robolectric and checks what each page shows. openGallery reaches
 * into the application's news component by reflection, takes the object behind its
 * contentRepositoryProvider field and passes it an ImageGallery through isItemSelected. Only after
 * that does it build GalleryActivity. The tests then run the main looper until pages appear,
 * compare the counter, caption and author across two pages, tap a page to hide the app bar, and
 * wait for the error view of a photo whose URLs point at paths on the local server rule.
 */
package ru.fenroria.news.lib.news.presentation

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.activity.GalleryActivity
import unnamed.ImageGallery
import unnamed.ItemSelector
import unnamed.LocalNewsServer
import unnamed.DigestTestApp
import unnamed.Photo
import unnamed.waitFor

/** An article's gallery from the news graph: the photos the article handed over, page by page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DigestTestApp::class)
class GalleryScreenTest {

    @get:Rule
    val server = LocalNewsServer()

    /** The gallery's pages once the article has handed it the photos. */
    private fun openGallery(gallery: ImageGallery): View {
        // the article hands its photos over through the graph's bundles, as it does before it starts the gallery
        val graph = (RuntimeEnvironment.getApplication() as DigestTestApp).provideNewsComponent()
        // getDeclaredField sees only fields declared on the component's own class, and
        // isAccessible lets a non-public one be read; renaming that field makes this throw
        // NoSuchFieldException.
        val bundles = graph.javaClass.getDeclaredField("contentRepositoryProvider").apply { isAccessible = true }
        ((bundles.get(graph) as Provider<*>).get() as ItemSelector).isItemSelected(gallery)
        return Robolectric.buildActivity(GalleryActivity::class.java).setup().get().findViewById(R.id.pagerFrame)!!
    }

    @Test
    fun theGalleryShowsTheHandedOverPhotosTurnsToTheNextAndATapHidesItsBars() {
        val root = openGallery(ImageGallery(listOf(
            Photo("https://news.example/images/101.jpg", "The bridge at dawn", "Staff"),
            Photo("https://news.example/images/102.jpg", "The old crossing", "The old crossing")), 0, ""))
        fun text(id: Int) = root.findViewById<TextView>(id)!!.let { if (it.visibility == View.VISIBLE) it.text.toString() else "" }
        // the photos are read on the graph's io scheduler
        val end = System.currentTimeMillis() + 10000
        // Polls for up to 10 seconds. Each pass runs the posted main-looper work so results from
        // the background thread reach the views, then sleeps 20 ms. text() returns an empty string
        // for a counter that is not VISIBLE, so a hidden counter keeps the loop going.
        while (text(R.id.counter).isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf("1 of 2", "The bridge at dawn", "Photo: Staff"), listOf(text(R.id.counter), text(R.id.imageCaption), text(R.id.imageAuthor)))

        root.findViewById<ViewPager>(R.id.galleryPager)!!.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        // an author that repeats the caption is not shown again
        assertEquals(listOf("2 of 2", "The old crossing", ""), listOf(text(R.id.counter), text(R.id.imageCaption), text(R.id.imageAuthor)))

        // single throws unless exactly one pager child holds a view tagged with the boxed Int 1.
        // That child gets the click, and the app bar must be GONE once the looper has run.
        val pager = root.findViewById<ViewPager>(R.id.galleryPager)!!
        (0 until pager.childCount).map { pager.getChildAt(it) }.single { it.findViewWithTag<View>(1) != null }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, root.findViewById<View>(R.id.appBar)!!.visibility)
    }

    @Test
    fun aFirstPhotoThatFailsBehindItsPreviewOffersARetry() {
        val root = openGallery(ImageGallery(listOf(Photo(server.url() + "/photos/missing.jpg", "", "")), 0,
            server.url() + "/images/missing-preview.jpg"))
        // Finds the page view tagged 0, goes up to its parent and looks for the error view there.
        val error = waitFor { root.findViewWithTag<View>(0)?.let { (it.parent as View).findViewById<View>(R.id.errorStateView) } }
        waitFor { error.visibility == View.VISIBLE }
    }
}
