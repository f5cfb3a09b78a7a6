/*
 * A JSON template holding one field of a double-valued expression for DoubleValue. writeToJSON
 * serializes through the built-in parser component's DoubleValueParser. Parsing from JSON through
 * the secondary constructor is not supported, because that constructor always throws.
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

class DoubleValueTemplate(
    @JvmField val value: Field<Expression<Double>>
) : JSONSerializable, JsonTemplate<DoubleValue> {

    constructor(
        env: ParsingEnvironment,
        parent: DoubleValueTemplate? = null,
        topLevel: Boolean = false,
        json: JSONObject
    ): this(Field.nullField(false)) {
        // This throw means CREATOR fails on every call, so usable instances come only from the
        // primary constructor.
        throw UnsupportedOperationException("Do not use this constructor directly.")
    }

    override fun writeToJSON()
        = (getBuiltInParserComponent().doubleValueTemplateParser().value as DoubleValueParser).serialize(getBuiltInParsingContext(), this)

    companion object {
        private val CREATOR: (ParsingEnvironment, JSONObject) -> DoubleValueTemplate
            = { env, json -> DoubleValueTemplate(env, json = json) }
    }
}
