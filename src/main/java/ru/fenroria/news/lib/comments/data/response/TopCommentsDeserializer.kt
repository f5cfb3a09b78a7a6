/*
 * Gson deserializer for TopCommentsDataObject that passes the raw JSON element and target class to
 * fromJson2. TopCommentsObject attaches it to its data field through @JsonAdapter.
 */
package ru.fenroria.news.lib.comments.data.response

import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import unnamed.fromJson2

class TopCommentsDeserializer : JsonDeserializer<TopCommentsDataObject> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TopCommentsDataObject? {
        return fromJson2(json, TopCommentsDataObject::class.java)
    }
}
