package ru.fenroria.news.lib.news.data.response.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import ru.fenroria.news.lib.news.data.response.Avatar
import unnamed.fromJson2

/**
 * Gson adapter that hands the whole element to fromJson2; whatever that returns,
 * including null, is the result.
 */
class AvatarDeserializer : JsonDeserializer<Avatar> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Avatar? {
        return fromJson2(json, Avatar::class.java)
    }
}
