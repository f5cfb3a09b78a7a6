/*
 * Checks the HTML helpers. setHtmlText renders list items with bullets, and turns anchors into
 * CustomURLSpan clicks that go to a LinkListener, or drops them when the listener is null.
 * stripHtmlToText and cleanNobrText turn spaces inside nobr, and the nbsp entity, into U+00A0,
 * while removing tags and unescaping entities.
 */
package ru.fenroria.news.lib.core.utils

import android.text.Spanned
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.LinkListener

@RunWith(RobolectricTestRunner::class)
class HtmlUtilsTest {

    private val textView = TextView(RuntimeEnvironment.getApplication())

    /**
     * Reads the spans back from the view, so it reflects whatever setHtmlText set last.
     */
    private fun spans() = (textView.text as Spanned).let { it.getSpans(0, it.length, CustomURLSpan::class.java) }

    @Test
    fun linksGoToTheListenerOrAreStripped() {
        val clicked = mutableListOf<String>()
        val listener = object : LinkListener {
            override fun onLinkClicked(url: String) { clicked += url }
        }
        setHtmlText(textView, "<ul><li>one</li></ul><p>see <a href=\"https://example.test/a\">this</a></p>", listener)
        // The bullet is U+2022, and a blank line separates the list from the paragraph.
        assertEquals("\u2022 one\n\nsee this", textView.text.toString())
        // single() also checks that the one anchor produced exactly one span.
        spans().single().onClick(textView)
        assertEquals(listOf("https://example.test/a"), clicked)

        setHtmlText(textView, "<a href=\"https://example.test/a\">this</a>", null)
        assertEquals(0, spans().size)
    }

    @Test
    fun spacesInsideNobrBecomeNonBreakingAndTagsAreStripped() {
        // Only the space inside nobr becomes U+00A0; the space after it stays, br becomes a
        // newline, and the i tags vanish.
        assertEquals("a\u00A0b c\nd", stripHtmlToText("<nobr class=\"_\">a b</nobr> c<br/><i>d</i>"))
        assertEquals("x\u00A0y &", cleanNobrText("x&nbsp;y &amp;"))
    }
}
