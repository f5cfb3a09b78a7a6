/*
 * Robolectric tests that bind one LinkedNewsBlock through LinkedNewsBlockDelegate and read the
 * LinearLayout it inflates: a title child first, then one child per link, with a button after the
 * fifth link when there are more. block builds count links whose titles carry HTML bold, and shown
 * lists the children that are VISIBLE. The listener records the path of each tapped link.
 */
package ru.fenroria.news.lib.news.presentation

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import io.reactivex.disposables.Disposables
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details.LinkedNewsBlockDelegate
import unnamed.DetailsClickListener
import unnamed.FontController
import unnamed.FontSize
import unnamed.Link2
import unnamed.LinkedNewsBlock

/** An article's linked news block: five links shown, the rest behind the button, each link to the article's listener. */
@RunWith(RobolectricTestRunner::class)
class LinkedNewsBlockTest {
    private val taps = mutableListOf<String>()
    private val listener = object : DetailsClickListener {
        override fun onTagClicked(tag: String) {}
        override fun onNewsLinkClicked(link: String) { taps += link }
        override fun onPhotoClicked(position: Int, thumbnailUrl: String, view: android.view.View?) {}
    }
    private val fonts = object : FontController {
        override fun getFontScale() = 1f
        override fun increaseFontSize() {}
        override fun decreaseFontSize() {}
        override fun setFontSize(fontSize: FontSize) {}
        override fun observeFontSize(consumer: io.reactivex.functions.Consumer<Float>) = Disposables.empty()
    }

    private fun block(title: String, count: Int): LinearLayout {
        val adapter = ListDelegationAdapter<List<Any>>(LinkedNewsBlockDelegate(listener, fonts))
        adapter.items = listOf<Any>(LinkedNewsBlock(title, (1..count).map { Link2("News <b>$it</b>", "/text/city/$it/") }))
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), ru.fenroria.news.R.style.AppTheme))
        val holder = adapter.createViewHolder(parent, adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        return holder.itemView as LinearLayout
    }

    private fun LinearLayout.shown() = (0 until childCount).map { getChildAt(it) }.filter { it.visibility == View.VISIBLE }

    @Test
    fun fiveLinksShowAndTheRestOpenWithTheButtonWhoseCountTheTitleShows() {
        // An empty title falls back to the default heading checked next.
        val list = block("", 7)
        val title = list.getChildAt(0)
        assertEquals("Читайте также", title.findViewById<TextView>(R.id.newsTitle)!!.text.toString())
        assertEquals("7", title.findViewById<TextView>(R.id.newsCount)!!.text.toString())
        // the title, five links and the button
        assertEquals(7, list.shown().size)
        // Child 5 is the fifth link, with the bold tags dropped from its shown title.
        assertEquals("News 5", list.getChildAt(5).findViewById<TextView>(R.id.title)!!.text.toString())

        // Child 6 is the button; with 7 links the layout is the title, links 1 to 5, the button,
        // then links 6 and 7.
        list.getChildAt(6).performClick()
        // After the tap the title and all 7 links show, 8 views in all, and the button hides.
        assertEquals(8, list.shown().size)
        assertEquals(View.GONE, list.getChildAt(6).visibility)

        // Child 8 is the seventh link, so its path is what the listener records.
        list.getChildAt(8).performClick()
        assertEquals(listOf("/text/city/7/"), taps)
    }

    @Test
    fun fiveLinksOrFewerNeedNoButtonAndNoCount() {
        val list = block("On the bridge", 5)
        // Five links add no button at all: the title plus five links makes 6 children.
        assertEquals(6, list.childCount)
        assertEquals("On the bridge", list.getChildAt(0).findViewById<TextView>(R.id.newsTitle)!!.text.toString())
        // With no hidden links the count is gone rather than showing 5.
        assertEquals(View.GONE, list.getChildAt(0).findViewById<TextView>(R.id.newsCount)!!.visibility)
    }
}
