/*
 * Wraps one integer expression field as a JSON template for IntegerValue. Writing to JSON hands
 * this template and the built-in parsing context to a serializer taken from the built-in parser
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

class IntegerValueTemplate(
    @JvmField val value: Field<Expression<Int>>
) : JSONSerializable, JsonTemplate<IntegerValue> {

    /**
     * Passes a null field to the primary constructor and then always throws, so a usable template
     * is built only through the primary constructor.
     */
    constructor(
        env: ParsingEnvironment,
        parent: IntegerValueTemplate? = null,
        topLevel: Boolean = false,
        json: JSONObject
    ) : this(Field.nullField(false)) {
        throw UnsupportedOperationException("Do not use this constructor directly.")
    }

    override fun writeToJSON(): JSONObject =
        builtInParserComponent.n().value.serialize(builtInParsingContext, this)


    companion object {

        private val CREATOR: (ParsingEnvironment, JSONObject) -> IntegerValueTemplate =
            { env, json -> IntegerValueTemplate(env, json = json) }

    }

}
