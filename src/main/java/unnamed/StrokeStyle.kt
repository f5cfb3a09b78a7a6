/*
 * A sealed choice between a solid and a dashed stroke style, each wrapping its own style object.
 * Writing to JSON and parsing both delegate to the built-in parser component, which does the
 * mapping between JSON and variant.
 */
package unnamed

import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

sealed class StrokeStyle: JSONSerializable, JsonTemplate<ResolvedStrokeStyle> {
    class Solid(
        val value: SolidStrokeStyle
    ) : StrokeStyle()

    class Dashed(
        val value: DashedStrokeStyle
    ) : StrokeStyle()

    /**
     * Gives the type tag for each variant: "solid" or "dashed".
     */
    val styleName: String
        get() {
            return when (this) {
                is Solid -> "solid"
                is Dashed -> "dashed"
            }
        }

    /**
     * Returns the wrapped style object typed as Any, so callers must cast it to use it.
     */
    fun value(): Any {
        return when (this) {
            is Solid -> value
            is Dashed -> value
        }
    }

    override fun writeToJSON(): JSONObject {
        return getBuiltInParserComponent().G7().value.write(getBuiltInParsingContext(), this)
    }

    companion object {
        /**
         * Adapts parse to a function of environment and JSON, leaving topLevel at its default of
         * false. parse itself never reads topLevel.
         */
        private val PARSER: Function2<ParsingEnvironment, JSONObject, StrokeStyle> = { env, it -> parse(env, json = it) }
        fun parse(env: ParsingEnvironment, topLevel: Boolean = false, json: JSONObject): StrokeStyle =
            getBuiltInParserComponent().G7().value.parse(env, json)
    }

}
