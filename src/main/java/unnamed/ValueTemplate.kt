/*
 * Template holding a single field for a Long expression, typed as a JsonTemplate of LongValue.
 * Writing to JSON goes through the built-in valueTemplateParser with the built-in parsing context.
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

@Suppress("unused")
class ValueTemplate(
    @JvmField
    val value: Field<Expression<Long>>
): JSONSerializable, JsonTemplate<LongValue> {

    /**
     * This constructor delegates with a null field and then always throws
     * UnsupportedOperationException, so a usable instance can only come from the primary
     * constructor.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(env: ParsingEnvironment, parent: ValueTemplate? = null, topLevel: Boolean = false, json: JSONObject): this(
        Field.nullField(false)
    ) {
        throw UnsupportedOperationException("Do not use this constructor directly.")
    }

    override fun writeToJSON(): JSONObject {
        return getBuiltInParserComponent().valueTemplateParser.value.serialize(getBuiltInParsingContext(), this)
    }

    companion object {
        private val creator: (ParsingEnvironment, JSONObject) -> ValueTemplate =
            { env, it -> ValueTemplate(env, json = it) }
    }
}
