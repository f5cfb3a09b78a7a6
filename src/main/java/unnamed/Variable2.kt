/*
 * Wraps one of eight template kinds in a sealed hierarchy and reports a type name and the wrapped
 * value for each. JSON writing and parsing both go to a VariableTemplate taken from the built-in
 * parser component. The when expressions must cover every subclass, so adding one without new
 * branches fails to compile.
 */
package unnamed

import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

sealed class Variable2 : JSONSerializable, JsonTemplate<JsonValue> {

    /**
     * NumberValue reports "number" and ColorValue reports "color", even though they wrap
     * RatioTemplate and IntegerValueTemplate.
     */
    val typeName: String
        get() = when (this) {
            is StringValue -> "string"
            is IntegerValue -> "integer"
            is NumberValue -> "number"
            is UrlValue -> "url"
            is ColorValue -> "color"
            is BooleanValue -> "boolean"
            is ArrayValue -> "array"
            is DictValue -> "dict"
        }

    /**
     * Returns the wrapped template object itself. The when is needed because the base class
     * declares no value property.
     */
    val rawValue: Any
        get() = when (this) {
            is StringValue -> value
            is IntegerValue -> value
            is NumberValue -> value
            is UrlValue -> value
            is ColorValue -> value
            is BooleanValue -> value
            is ArrayValue -> value
            is DictValue -> value
        }

    /**
     * A value of any other type than VariableTemplate throws ClassCastException here.
     */
    override fun writeToJSON(): JSONObject {
        return (builtInParserComponent.f9().value as VariableTemplate).write(builtInParsingContext, this)
    }

    companion object COMPANION {
        /**
         * Calls parse with isRoot left at false.
         */
        private val PARSER: (env: ParsingEnvironment, json: JSONObject) -> Variable2 =
            { env: ParsingEnvironment, json: JSONObject ->
                parse(env, json = json)
            }

        // The isRoot flag is not used when parsing.
        @Throws(ParsingException::class)
        fun parse(env: ParsingEnvironment, isRoot: Boolean = false, json: JSONObject): Variable2 {
            return (builtInParserComponent.f9().value as VariableTemplate).parse(env, json)
        }
    }

    class StringValue(val value: StringValueTemplate) : Variable2()

    class IntegerValue(val value: IntegerTemplate) : Variable2()

    class NumberValue(val value: RatioTemplate) : Variable2()

    class UrlValue(val value: UrlValueTemplate) : Variable2()

    class ColorValue(val value: IntegerValueTemplate) : Variable2()

    class BooleanValue(val value: BooleanValueTemplate) : Variable2()

    class ArrayValue(val value: ArrayValueTemplate) : Variable2()

    class DictValue(val value: DictValueTemplate) : Variable2()
}
