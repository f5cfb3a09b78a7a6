/*
 * Defines a JSON template that holds an id and a params object as Field values and resolves to
 * ResolvedKtValue. writeToJSON hands the whole template to the built-in parser component's
 * customTemplateSerializer, together with the built-in parsing context. The constructor that takes
 * env and json cannot build an instance, so working objects come only from the primary
 * constructor.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

class CustomTemplate(
    @JvmField val id: Field<String>,
    @JvmField val params: Field<JSONObject>,
) : JSONSerializable, JsonTemplate<ResolvedKtValue> {

    override fun writeToJSON(): JSONObject {
        return getBuiltInParserComponent().customTemplateSerializer.value
            .serialize(getBuiltInParsingContext(), this)
    }

    constructor(
        env: ParsingEnvironment,
        parent: CustomTemplate? = null,
        topLevel: Boolean = false,
        json: JSONObject,
    ) : this(Field.nullField(false), Field.nullField(false)) {
        // Delegation to this(...) with two null fields runs first, and then this throw stops the
        // construction.
        throw UnsupportedOperationException("Do not use this constructor directly.")
    }

    companion object {

        /**
         * Calling this factory always ends in the throwing constructor above.
         */
        private val CREATOR: (env: ParsingEnvironment, json: JSONObject) -> CustomTemplate = { env: ParsingEnvironment, json: JSONObject -> CustomTemplate(env = env, json = json) }

    }

}
