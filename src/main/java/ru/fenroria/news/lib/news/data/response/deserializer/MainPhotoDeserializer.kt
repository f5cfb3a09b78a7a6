package ru.fenroria.news.lib.news.data.response.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import ru.fenroria.news.lib.news.data.response.PhotoBlockResponseObject
import unnamed.fromJson2

/**
 * Gson adapter that passes the element straight to fromJson2 for PhotoBlockResponseObject
 * and returns its result unchanged.
 */
class MainPhotoDeserializer : JsonDeserializer<PhotoBlockResponseObject> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PhotoBlockResponseObject? {
        return fromJson2(json, PhotoBlockResponseObject::class.java)
    }
}
