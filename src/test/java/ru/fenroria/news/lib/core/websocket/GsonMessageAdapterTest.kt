/*
 * Checks that the Gson Scarlet adapter decodes HotNewsData the same way from text and binary
 * frames and from its own encoding, and that parseImageUrl fills the ## size placeholder.
 */
package ru.fenroria.news.lib.core.websocket

import com.tinder.scarlet.Message
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.fenroria.news.lib.core.websocket.model.parseImageUrl

class GsonMessageAdapterTest {

    @Suppress("UNCHECKED_CAST")
    private val adapter = GsonMessageAdapter.Factory().create(HotNewsData::class.java, emptyArray()) as GsonMessageAdapter<HotNewsData>

    @Test
    fun textAndBinaryFramesDecodeAlike() {
        val json = """{"type":"hot","text":"News","url":"/news/1"}"""
        val expected = HotNewsData("hot", "News", "/news/1")
        assertEquals(expected, adapter.fromMessage(Message.Text(json)))
        assertEquals(expected, adapter.fromMessage(Message.Bytes(json.toByteArray())))
        assertEquals(expected, adapter.fromMessage(adapter.toMessage(expected)))
    }

    @Test
    fun imageUrlSizePlaceholder() {
        // Before a bare extension the placeholder becomes _300 plus a dot; before a slash, as in
        // the next case, it becomes _300 alone.
        assertEquals("a_300.jpg", parseImageUrl("a##jpg", 300))
        assertEquals("resize_300/a.jpg", parseImageUrl("resize##/a.jpg", 300))
    }
}
