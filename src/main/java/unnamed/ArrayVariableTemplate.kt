/*
 * Holds a variable template's name and JSON-array expression as fields. Writing to JSON is handed
 * to the built-in parser component together with the built-in parsing context. The JSON-reading
 * constructor always throws, so working instances come only from the primary constructor.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONArray
import org.json.JSONObject

class ArrayVariableTemplate(
    @JvmField val name: Field<String>,
    @JvmField val value: Field<Expression<JSONArray>>
) : JSONSerializable,JsonTemplate<NameValue> {

    companion object {
        /**
         * Goes through the JSON constructor, so calling this parser always throws
         * UnsupportedOperationException.
         */
        private val PARSER: Function2<ParsingEnvironment, JSONObject, ArrayVariableTemplate> =
            { env, json -> ArrayVariableTemplate(env, json = json) }
    }

    override fun writeToJSON(): JSONObject =
        builtInParserComponent.e().value.b(
            builtInParsingContext,
            this
        )

    /**
     * Delegates with null fields only so that the class compiles; the body throws before the
     * object can be used.
     */
    constructor(env: ParsingEnvironment, template: ArrayVariableTemplate? = null, flag: Boolean = false, json: JSONObject) : this(
        name = Field.nullField(false),
        value = Field.nullField(false)
    ) {
        throw UnsupportedOperationException("Do not use this constructor directly.")
    }
}
