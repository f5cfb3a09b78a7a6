/*
 * A template that holds name and type fields for a NamedType, and is written to JSON through the
 * built-in parser component and the shared parsing context.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class NamedTypeTemplate(
    @JvmField val name: Field<String>,
    @JvmField val type: Field<ValueType>
) : JSONSerializable, JsonTemplate<NamedType> {

    constructor(
        env: ParsingEnvironment,
        parent: NamedTypeTemplate? = null,
        topLevel: Boolean = false,
        json: JSONObject
    ) : this(Field.nullField(false), Field.nullField(false)) {
        // Passes null fields to the primary constructor and then always throws, so this JSON path
        // never produces an instance.
        throw UnsupportedOperationException("Do not use this constructor directly.")
    }

    companion object {
        /**
         * Routes to the throwing constructor, so calling it raises UnsupportedOperationException.
         */
        private val CREATOR: (ParsingEnvironment, JSONObject) -> NamedTypeTemplate = { env, it ->
            NamedTypeTemplate(env = env, parent = null, topLevel = false, json = it)
        }
    }

    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.G3().value.b(
            builtInParsingContext,
            this
        )
    }
}
