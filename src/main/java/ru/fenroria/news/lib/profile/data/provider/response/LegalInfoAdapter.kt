package ru.fenroria.news.lib.profile.data.provider.response

import java.lang.reflect.Type

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

class LegalInfoAdapter : JsonDeserializer<String> {
    // Joins the left and the right column of the legal info with a line break
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): String {
        val leftText = json.asJsonObject?.getAsJsonObject("data")?.getAsJsonPrimitive("leftColumn")?.asString ?: ""
        val rightText = json.asJsonObject?.getAsJsonObject("data")?.getAsJsonPrimitive("rightColumn")?.asString ?: ""

        // A missing column becomes empty text, so the result always holds the "<br>" separator,
        // e.g. only "A" on the left gives "A<br>".
        return StringBuilder(leftText).append("<br>").append(rightText).toString()
    }
}
