/*
 * Models a drawable as one of two sealed variants, particles or solid, each wrapping its value
 * object, and converts it to and from JSON. Serializing and parsing both go to one
 * builtInParserComponent entry, which does the field mapping.
 */
package unnamed

import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

sealed class DivDrawable : JSONSerializable, JsonTemplate<DrawableTemplate> {
    class Particles(
        val value: ParticlesValue
    ) : DivDrawable()

    class Solid(
        val value: SolidDrawableValue
    ) : DivDrawable()

    val type: String
        get() = when (this) {
            is Particles -> "particles"
            is Solid -> "solid"
        }

    /**
     * Returns the wrapped value typed as Any, so callers must cast it; check type first to know
     * which value class to expect.
     */
    fun value(): Any = when (this) {
            is Particles -> value
            is Solid -> value
        }

    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.B8().value.serialize(
            builtInParsingContext, this)
    }

    companion object {
        /**
         * Passes on any ParsingException thrown by deserialize for malformed JSON.
         */
        @Throws(ParsingException::class)
        fun fromJson(env: ParsingEnvironment, topLevel: Boolean = false, json: JSONObject): DivDrawable {
            return builtInParserComponent.B8().value.deserialize(env, json)
        }

        private val CREATOR: Function2<@ParameterName(name = "env") ParsingEnvironment, @ParameterName(name = "it") JSONObject, DivDrawable> =
            { `env`: ParsingEnvironment, `it`: JSONObject -> fromJson(`env`, json = `it`) }
    }
}
