/*
 * Parses an article whose text array mixes block types, and checks which response objects
 * NewsBlocksDeserializer produces and in what order. Unknown types and an image block missing its
 * fields are dropped. formattedText becomes a reference, an inset or plain text depending on its
 * formats, and wquote takes its title from media.
 */
package ru.fenroria.news.lib.news.data.response.deserializer

import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.fenroria.news.lib.news.data.response.ArticleResponseObject
import ru.fenroria.news.lib.news.data.response.InsetResponseObject
import ru.fenroria.news.lib.news.data.response.PhotoBlockResponseObject
import ru.fenroria.news.lib.news.data.response.QuoteResponseObject
import ru.fenroria.news.lib.news.data.response.ReferenceResponseObject
import ru.fenroria.news.lib.news.data.response.TextBlockResponseObject

class NewsBlocksDeserializerTest {

    /**
     * A complete image value; the second images block lacks these fields and is expected to be
     * skipped.
     */
    private val photo = """{"author": "A", "description": "D", "height": 10, "width": 20, "url": "u",
        "resizeParams": {"pathMask": "p", "hashMask": "h"}}"""

    @Test
    fun turnsTheArticleTextIntoBlocksAndSkipsUnknownAndBrokenOnes() {
        val json = """{"data": {"id": 1, "text": [
            {"type": "text", "value": {"text": "plain"}},
            {"type": "formattedText", "value": {"text": "ref", "formats": ["reference"]}},
            {"type": "formattedText", "value": {"text": "inset", "formats": ["bold"]}},
            {"type": "formattedText", "value": {"text": "no formats", "formats": []}},
            {"type": "someNewBlock", "value": {"text": "skipped"}},
            {"type": "images", "value": $photo, "media": {"image-type": "wide"}},
            {"type": "images", "value": {"url": "no sizes"}},
            {"type": "wquote", "media": {"title": "said"}}
        ]}}"""

        // the app's converter Gson (AppModule): the text goes through NewsBlocksDeserializer
        val blocks = GsonBuilder().create().fromJson(json, ArticleResponseObject::class.java).detailsData!!.text!!

        // Eight input blocks give six: someNewBlock and the incomplete image are gone, and an
        // empty formats list falls back to a text block.
        assertEquals(
            listOf(TextBlockResponseObject::class, ReferenceResponseObject::class, InsetResponseObject::class,
                TextBlockResponseObject::class, PhotoBlockResponseObject::class, QuoteResponseObject::class),
            blocks.map { it::class }
        )
        assertEquals("ref", (blocks[1] as ReferenceResponseObject).getText())
        // imageType comes from the sibling media object, not from value.
        assertEquals("wide", (blocks[4] as PhotoBlockResponseObject).imageType)
        // a quote without an author gets ""
        assertEquals("", (blocks[5] as QuoteResponseObject).author)
    }
}
