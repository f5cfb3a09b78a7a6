/*
 * Models a background as one of two sealed variants, solid or cloud, each wrapping its value
 * object, and converts it to and from JSON. Serializing and parsing both go to the same
 * builtInParserComponent entry, which maps the fields.
 */
package unnamed

import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

sealed class DivBackground : JSONSerializable, JsonTemplate<BackgroundTemplate> {
    class Solid(
        val value: SolidBackgroundValue
    ) : DivBackground()

    class Cloud(
        val value: CloudBackgroundValue
    ) : DivBackground()

    /**
     * The tag for each variant. The when has no else branch because the class is sealed, so adding
     * a subclass means adding a branch here and in value().
     */
    val type: String
        get() = when (this) {
            is Solid -> "solid"
            is Cloud -> "cloud"
        }

    fun value(): Any = when (this) {
            is Solid -> value
            is Cloud -> value
        }

    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.q8().value.serialize(builtInParsingContext, this)
    }

    companion object {
        @Throws(ParsingException::class)
        fun fromJson(env: ParsingEnvironment, topLevel: Boolean = false, json: JSONObject): DivBackground {
            return builtInParserComponent.q8().value.deserialize(env, json)
        }

        /**
         * Adapts fromJson to an (env, json) function, with topLevel left at false.
         */
        private val CREATOR: Function2<@ParameterName(name = "env") ParsingEnvironment, @ParameterName(name = "it") JSONObject, DivBackground> =
            { `env`: ParsingEnvironment, `it`: JSONObject -> fromJson(`env`, json = `it`) }
    }
}
