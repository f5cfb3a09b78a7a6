/*
 * A template that holds one Long expression field for a LongValue, and is written to JSON through
 * the built-in parser component and parsing context.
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

class LongValueTemplate(
    @JvmField val value: Field<Expression<Long>>
) : JSONSerializable, JsonTemplate<LongValue> {

    constructor(
        env: ParsingEnvironment,
        parent: LongValueTemplate? = null,
        topLevel: Boolean = false,
        json: JSONObject
    ) : this(Field.nullField(false)) {
        // Passes a null field to the primary constructor and then always throws, so this JSON path
        // never produces an instance.
        throw UnsupportedOperationException("Do not use this constructor directly.")
    }

    companion object {
        /**
         * Routes to the throwing constructor, so calling it raises UnsupportedOperationException.
         */
        private val CREATOR: (ParsingEnvironment, JSONObject) -> LongValueTemplate = { env, it ->
            LongValueTemplate(env = env, parent = null, topLevel = false, json = it)
        }
    }

    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.o3().value.b(
            builtInParsingContext,
            this
        )
    }
}
