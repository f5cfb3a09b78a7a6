/*
 * Holds a template field for a double-valued expression in Div JSON. The parsing constructor
 * always throws after delegating to a null field, so instances come only from the primary
 * constructor. writeToJSON passes the template to a serializer taken from the built-in parser
 * component.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext

import org.json.JSONObject

class DoubleExpressionTemplate(
    @JvmField val value: Field<Expression<Double>>
) : JSONSerializable, JsonTemplate<DoubleExpressionValue> {
    constructor(
            env: ParsingEnvironment,
            parent: DoubleExpressionTemplate? = null,
            topLevel: Boolean = false,
            json: JSONObject
    ) : this(Field.nullField(false)) {
        throw UnsupportedOperationException("Do not use this constructor directly.")
    }

    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.L5().value.serialize(builtInParsingContext, this)
    }

    companion object {
        /**
         * CREATOR goes through the throwing constructor, so any call to it ends in
         * UnsupportedOperationException.
         */
        private val CREATOR: ((ParsingEnvironment, JSONObject) -> DoubleExpressionTemplate) = { env, it ->
            DoubleExpressionTemplate(env = env, json = it)
        }

    }
}
