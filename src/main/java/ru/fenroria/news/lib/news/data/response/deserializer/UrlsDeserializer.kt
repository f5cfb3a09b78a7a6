package ru.fenroria.news.lib.news.data.response.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

import ru.fenroria.news.lib.news.data.response.UrlsResponseObject

import unnamed.fromJson2

/**
 * Delegates the whole element to fromJson2 with no per-field handling, so how errors
 * surface depends on that helper.
 */
class UrlsDeserializer : JsonDeserializer<UrlsResponseObject> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): UrlsResponseObject? {
        return fromJson2(json, UrlsResponseObject::class.java)
    }
}
