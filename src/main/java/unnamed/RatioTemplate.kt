/*
 * A JSON template holding one field of a double-valued expression for Ratio. writeToJSON
 * serializes through the built-in parser component's RatioParser. The secondary constructor always
 * throws, so a template cannot be built from JSON that way.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext

import org.json.JSONObject

class RatioTemplate(
    @JvmField val value: Field<Expression<Double>>
) : JSONSerializable, JsonTemplate<Ratio> {

    constructor(
        env: ParsingEnvironment,
        parent: RatioTemplate? = null,
        topLevel: Boolean = false,
        json: JSONObject
    ): this(Field.nullField(false)) {
        // Every call to CREATOR ends here and throws, so instances must come from the primary
        // constructor.
        throw UnsupportedOperationException("Do not use this constructor directly.")
    }

    override fun writeToJSON()
        = (getBuiltInParserComponent().ratioTemplateParser().value as RatioParser).serialize(getBuiltInParsingContext(), this)

    companion object {
        private val CREATOR: (ParsingEnvironment, JSONObject) -> RatioTemplate
            = { env, json -> RatioTemplate(env, json = json) }
    }
}
