/*
 * A Robolectric test that binds a GalleryItem of two photos through a ListDelegationAdapter
 * holding only GalleryDelegate and reads the caption and author as the pager turns. It then
 * attaches the block to an activity and taps a page. The listener records photo taps as the
 * position and url it receives, and the font controller keeps the scale at 1 and never emits
 * changes.
 */
package ru.fenroria.news.lib.news.presentation

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import io.reactivex.disposables.Disposables
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details.GalleryDelegate
import unnamed.DetailsClickListener
import unnamed.FontController
import unnamed.FontSize
import unnamed.GalleryItem
import unnamed.Photo

/** An article's gallery block: its photos page by page under the shown one's caption and author, a tap to the article's listener. */
@RunWith(RobolectricTestRunner::class)
class GalleryBlockTest {
    private val taps = mutableListOf<String>()
    private val listener = object : DetailsClickListener {
        override fun onTagClicked(tag: String) {}
        override fun onNewsLinkClicked(link: String) { taps += link }
        override fun onPhotoClicked(position: Int, thumbnailUrl: String, view: View?) { taps += "photo $position $thumbnailUrl" }
    }
    private val fonts = object : FontController {
        override fun getFontScale() = 1f
        override fun increaseFontSize() {}
        override fun decreaseFontSize() {}
        override fun setFontSize(fontSize: FontSize) {}
        override fun observeFontSize(consumer: io.reactivex.functions.Consumer<Float>) = Disposables.empty()
    }

    @Test
    fun theBlockPagesItsPhotosWithTheShownOnesCaptionAndAuthorAndATapOpensTheGalleryThere() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), ru.fenroria.news.R.style.AppTheme)
        val adapter = ListDelegationAdapter<List<Any>>(GalleryDelegate(listener, Glide.with(context), fonts))
        // Each Photo's index is its place among the article's photos, which the tap reports
        // instead of the pager position; the second photo has no author.
        adapter.items = listOf<Any>(GalleryItem(listOf(
            Photo("https://news.example/images/101.jpg", "The bridge at dawn", "Staff").apply { index = 3 },
            Photo("https://news.example/images/102.jpg", "The old crossing").apply { index = 4 })))
        val holder = adapter.createViewHolder(FrameLayout(context), adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        val block = holder.itemView
        // A view that is invisible or gone reads as an empty string, so a hidden author compares
        // equal to "".
        fun text(id: Int) = block.findViewById<TextView>(id)!!.let { if (it.visibility == View.VISIBLE) it.text.toString() else "" }
        // The author is shown behind a label.
        assertEquals(listOf("The bridge at dawn", "Источник: Staff"), listOf(text(R.id.title), text(R.id.author)))

        // the next photo brings its caption; it has no author
        val pager = block.findViewById<ViewPager>(R.id.galleryPager)!!
        // Setting currentItem alone updates the caption and author, even before the block is on
        // any screen.
        pager.currentItem = 1
        assertEquals(listOf("The old crossing", ""), listOf(text(R.id.title), text(R.id.author)))

        // the pages come once the block is on screen; a tap opens the gallery at the photo's place among the article's photos
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(block)
        shadowOf(Looper.getMainLooper()).idle()
        // The page at pager position 1 carries tag 1; its tap reports index 4 of the second photo,
        // not 1.
        pager.findViewWithTag<View>(1)!!.performClick()
        assertEquals(listOf("photo 4 https://news.example/images/102.jpg"), taps)
    }
}
