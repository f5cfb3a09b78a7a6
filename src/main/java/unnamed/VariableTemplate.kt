/*
 * Holds a variable template's name field and integer expression field, and writes itself to JSON
 * through a serializer taken from the built-in parser component. Instances come from the primary
 * constructor, because the secondary constructor that takes parsing arguments always throws.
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

class VariableTemplate(
    @JvmField val name: Field<String>,
    @JvmField val value: Field<Expression<Int>>,
) : JsonTemplate<Variable>, JSONSerializable {

    override fun writeToJSON(): JSONObject {
        val parserComponent = getBuiltInParserComponent()
        // Takes the serializer from q() and serializes this template with the built-in parsing
        // context.
        val parser = parserComponent.q().value
        return parser.serialize(getBuiltInParsingContext(), this)
    }

    constructor(
            env: ParsingEnvironment,
            parent: VariableTemplate? = null,
            topLevel: Boolean = false,
            json: JSONObject
    ) : this(
        name = Field.nullField(false),
        value = Field.nullField(false)
    ) {
        // The delegated call first sets both fields to null fields, then construction always fails
        // here; env, parent, topLevel and json are never read.
        throw UnsupportedOperationException("Do not use this constructor directly.")
    }

    companion object {
        private val PARSER: Function2<ParsingEnvironment, JSONObject, VariableTemplate> = { env, json ->
            VariableTemplate(env, json = json)
        }
    }
}
