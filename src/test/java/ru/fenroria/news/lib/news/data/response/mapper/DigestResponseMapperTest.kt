/*
 * Deserializes a digest whose config lists content sections by path into a data map, then checks
 * what parse builds for a rubric. It checks the numbered config entries, the weather and currency
 * from the header, the news paths with running positions, and the resized photo urls. The digest
 * helper varies only the content array. The data map always holds weather, currency, two news
 * sections and a section that no content entry lists.
 */
package ru.fenroria.news.lib.news.data.response.mapper

import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.fenroria.news.lib.news.data.response.DigestResponse

class DigestResponseMapperTest {

    // the app's converter Gson (AppModule): the sections go through DigestDataDeserializer
    private fun digest(content: String) = GsonBuilder().create().fromJson("""{"result": {
        "config": {"content": $content, "header": {"weather": {"path": "w"}, "currency": {"path": "c"}}},
        "data": {
            "w": {"type": "weather", "data": {"temperature": -3.5, "city": "X", "wind": {"speed": 4}}},
            "c": {"type": "currency", "data": [{"name": "eur", "value": 100.0}, {"name": "usd", "value": 90.0}]},
            "top": {"type": "topNews", "data": [{"id": 1, "viewType": "big", "mainPhoto": {"url": "u",
                "resizeParams": {"pathMask": "img/#HASH##SIZE#.jpg", "hashMask": "h#WIDTH#"}}}]},
            "feed": {"type": "listNews", "data": [{"id": 2}, {"id": 3}]},
            "covid": {"type": "covid19_statistics", "data": {}}
        }}}""", DigestResponse::class.java)

    @Test
    fun buildsTheStoredDigestOfARubric() {
        // The first section turns both viewType flags into a list and sets the tablet flag to
        // false; the second has no settings.
        val bundle = digest("""[
            {"type": "topNews", "path": "top", "settings": {"viewType": {"articles": true, "news": true}, "types": {"tablet": false}}},
            {"type": "listNews", "path": "feed"}]""").parse("main")!!

        // the weather header takes position 0 for its widget
        assertEquals(listOf(0 to "widget", 1 to "topNews", 2 to "listNews"), bundle.config.map { it.position to it.type })
        assertEquals(listOf("ARTICLES", "NEWS"), bundle.config[1].viewType)
        // The listNews section without settings is expected to get true for settingsTabletType.
        assertEquals(listOf(false, true), bundle.config.drop(1).map { it.settingsTabletType })
        // The temperature is kept as a float grade, and the wind speed is read from the nested
        // wind object.
        assertEquals(-3.5f, bundle.weather!!.grade)
        assertEquals(4, bundle.weather!!.windSpeed)
        // the rates are swapped when usd is not first
        assertEquals(90.0, bundle.currency!!.usdPrice, 0.0)
        assertEquals(100.0, bundle.currency!!.euroPrice, 0.0)
        // The header has no traffic entry, so it stays null.
        assertNull(bundle.traffic)
        // path positions run across all news sections
        assertEquals(listOf(Triple("top", 1L, 0), Triple("feed", 2L, 1), Triple("feed", 3L, 2)),
            bundle.paths.map { Triple(it.path, it.newsId, it.position) })
        // A path's type comes from the news item's viewType and is empty when the item has none.
        assertEquals(listOf("big", ""), bundle.paths.take(2).map { it.type })
        // #HASH# becomes seven hex digits and #SIZE# becomes _1000; the hash is not fixed, so only
        // its shape is checked.
        assertTrue(bundle.news[0].mainPhoto!!.url!!.matches(Regex("img/[0-9a-f]{7}_1000\\.jpg")))
    }

    @Test
    fun aDigestWithoutContentGivesNothing() {
        // An empty content list makes parse return null even though the data map is filled.
        assertNull(digest("[]").parse("main"))
    }
}
