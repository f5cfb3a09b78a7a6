/*
 * Turns a categories element into a list: a non-empty JSON array is parsed as is, while an object
 * keyed by id yields a one-element list holding the entry whose key sorts first. Empty arrays,
 * arrays that parse to an empty list, objects with no entries and any other element all give null.
 */
package ru.fenroria.news.lib.news.data.response.deserializer

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.TreeMap
import ru.fenroria.news.lib.news.data.response.CategoryResponseObject

class CategoryListDeserializer : JsonDeserializer<List<CategoryResponseObject>> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): List<CategoryResponseObject>? {
        // A fresh Gson with no registered adapters does the parsing on each call.
        val gson = Gson()
        if (json.isJsonArray) {
            if (json.asJsonArray.size() > 0) {
                val list = gson.fromJson<List<CategoryResponseObject>>(json, object : TypeToken<List<CategoryResponseObject>>() {}.type)
                if (!list.isEmpty()) {
                    return list
                }
            }
            return null
        }
        if (json.isJsonObject) {
            // a single category may come as an object keyed by id
            val map = gson.fromJson<TreeMap<String, CategoryResponseObject>>(json, object : TypeToken<TreeMap<String, CategoryResponseObject>>() {}.type)
            if (!map.isEmpty()) {
                val categoryObject = map.firstEntry()?.value
                if (categoryObject != null) {
                    val list = listOf(categoryObject)
                    if (list != null) {
                        return list
                    }
                }
            }
        }
        return null
    }
}
