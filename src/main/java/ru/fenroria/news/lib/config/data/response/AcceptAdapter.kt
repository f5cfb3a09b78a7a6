/*
 * Gson deserializer that reduces an OpenAPI-style responses object to one string: the smallest key
 * of the "content" map under the "200" entry. It returns an empty string when the entry or
 * "content" is missing or the map is empty.
 */
package ru.fenroria.news.lib.config.data.response

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.NavigableMap

class AcceptAdapter : JsonDeserializer<String> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): String {
        return json.asJsonObject?.get("200")
            ?.asJsonObject
            ?.get("content")
            ?.let {
                // Gson builds a sorted TreeMap for a NavigableMap target, so firstKey() is the
                // smallest key; for example, "text/plain" and "application/json" give
                // "application/json".
                context.deserialize<NavigableMap<String, Any>?>(
                    it,
                    object : TypeToken<NavigableMap<String, Any>>() {}.type
                )
            }
            ?.takeIf { it.isNotEmpty() }
            ?.firstKey()
            ?: ""
    }
}
