/*
 * Holds an optional pattern field containing a string expression and writes itself to JSON through
 * the built-in parser component. Because the JSON constructor always throws, instances can only
 * come from the primary constructor.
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

class PatternTemplate(@JvmField val pattern: Field<Expression<String>?>) : JSONSerializable,
    JsonTemplate<ResolvedPattern> {

    constructor(
        env: ParsingEnvironment,
        parent: PatternTemplate? = null,
        topLevel: Boolean = false,
        json: JSONObject
    ) : this(Field.nullField(false)) {
        // Invoking this constructor always fails, and so does the PARSER lambda that calls it.
        throw UnsupportedOperationException("Do not use this constructor directly.")
    }

    /**
     * Serialisation goes through the shared parser component's writer, given the built-in parsing
     * context and this template.
     */
    override fun writeToJSON(): JSONObject = getBuiltInParserComponent().q4().value
        .write(getBuiltInParsingContext(), this)

    companion object {
        private val PARSER = { env: ParsingEnvironment, json: JSONObject ->
            PatternTemplate(env, json = json)
        }
    }
}
