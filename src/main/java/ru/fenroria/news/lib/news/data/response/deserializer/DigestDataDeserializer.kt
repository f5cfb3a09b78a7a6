/*
 * Parses a digest object of named sections into containers, then re-reads each typed section's raw
 * "data" element into a payload whose class depends on the container's type. deserialize drives
 * the pass, createSectionContainerObject maps a type to either a single Section or a list of
 * ListData, and the two create helpers parse with the shared gson field while swallowing parse
 * errors. Typed sections whose payload ends up empty are removed, while sections with no type are
 * returned as first parsed.
 */
package ru.fenroria.news.lib.news.data.response.deserializer

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import ru.fenroria.news.lib.news.data.response.ClippedDetailsDataResponseObject
import ru.fenroria.news.lib.news.data.response.CurrencyObject
import ru.fenroria.news.lib.news.data.response.DigestSectionContainerObject
import ru.fenroria.news.lib.news.data.response.ListData
import ru.fenroria.news.lib.news.data.response.OpinionSectionDataObject
import ru.fenroria.news.lib.news.data.response.PhotosResponseObject
import ru.fenroria.news.lib.news.data.response.Section
import ru.fenroria.news.lib.news.data.response.SupercoverDataResponseObject
import ru.fenroria.news.lib.news.data.response.TrafficSectionDataObject
import ru.fenroria.news.lib.news.data.response.VideosResponseObject
import ru.fenroria.news.lib.news.data.response.WeatherSectionDataObject

class DigestDataDeserializer : JsonDeserializer<Map<String, DigestSectionContainerObject>> {

    /**
     * Shared by both create helpers for parsing payloads; no custom adapters are registered on it.
     */
    val gson: Gson = Gson()

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Map<String, DigestSectionContainerObject>? {
        val gsonBuilder = GsonBuilder()
        val groupType = object : TypeToken<MutableMap<String, DigestSectionContainerObject>>() {}.type
        // This first pass fills only what reflection maps onto DigestSectionContainerObject; the
        // typed payload is added below from the same json.
        val sections = gsonBuilder.create().fromJson<MutableMap<String, DigestSectionContainerObject>>(json, groupType)
        val iterator = sections.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            // Entries with a null type skip the payload step and stay in the result unchanged.
            if (entry.value.type != null) {
                // Reads the section's "data" straight from the source object under the same key,
                // since the first pass had no concrete class to parse it into.
                val nv = json.asJsonObject[entry.key].asJsonObject["data"]
                val sectionContainerObject = createSectionContainerObject(entry.value, nv!!)
                if (sectionContainerObject != null) {
                    sections[entry.key] = sectionContainerObject
                } else {
                    // Removing through the iterator keeps the loop valid while dropping a typed
                    // section that has no usable payload.
                    iterator.remove()
                }
            }
        }
        return sections
    }

    private fun createSectionContainerObject(container: DigestSectionContainerObject, nv: JsonElement?): DigestSectionContainerObject? {
        // Each listed type sets one of the two fields; "subsections", "covid19_statistics" and
        // unknown types set neither.
        when (container.type) {
            "traffic" -> container.sectionData = createSectionData(nv, TrafficSectionDataObject::class.java)
            "opinions" -> container.sectionList = createSectionList(nv, OpinionSectionDataObject::class.java)
            "weather" -> container.sectionData = createSectionData(nv, WeatherSectionDataObject::class.java)
            "currency" -> container.sectionList = createSectionList(nv, CurrencyObject::class.java)
            "topNews" -> container.sectionList = createSectionList(nv, ClippedDetailsDataResponseObject::class.java)
            "listNews" -> container.sectionList = createSectionList(nv, ClippedDetailsDataResponseObject::class.java)
            "linearNews" -> container.sectionList = createSectionList(nv, ClippedDetailsDataResponseObject::class.java)
            "trendingNews" -> container.sectionList = createSectionList(nv, ClippedDetailsDataResponseObject::class.java)
            "collectionNews" -> container.sectionList = createSectionList(nv, ClippedDetailsDataResponseObject::class.java)
            "supercover" -> container.sectionData = createSectionData(nv, SupercoverDataResponseObject::class.java)
            "subsections" -> {
            }
            "photosOfTheDay" -> container.sectionList = createSectionList(nv, PhotosResponseObject::class.java)
            "videosOfTheDay" -> container.sectionList = createSectionList(nv, VideosResponseObject::class.java)
            "covid19_statistics" -> {
            }
        }

        // A container counts as usable if either field is non-null, including a value left there
        // by the first pass.
        return if (container.sectionData != null || container.sectionList != null) container else null
    }

    private fun <T : Section> createSectionData(nv: JsonElement?, c: Class<T>): Section? {
        var section: Section? = null
        try {
            // Any parse failure leaves section null, so the caller treats it as having no payload.
            section = gson.fromJson<T>(nv, c)
        } catch (ignored: Exception) {
        }

        return section
    }

    private fun <T : ListData> createSectionList(nv: JsonElement?, c: Class<T>): List<ListData>? {
        var section: ArrayList<ListData>? = null
        // A payload that is missing or not an array gives null rather than an empty list.
        if (nv != null && nv.isJsonArray) {
            val list = ArrayList<ListData>()
            for (obj in nv.asJsonArray) {
                try {
                    // Elements are parsed one at a time, so a failing one is skipped: [a, bad, c]
                    // yields a two-element list.
                    list.add(gson.fromJson(obj, c))
                } catch (ignored: Exception) {
                }

            }
            if (!list.isEmpty()) section = list
        }
        return section
    }


}
