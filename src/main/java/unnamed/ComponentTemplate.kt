/*
 * Declares a JSON template for g92 whose serialization goes through the shared built-in parser
 * component and parsing context. The parsing constructor always throws
 * UnsupportedOperationException, so instances come only from the no-argument constructor.
 */
package unnamed

import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class ComponentTemplate() : JSONSerializable, JsonTemplate<g92> {
    constructor(
        env: ParsingEnvironment,
        parent: ComponentTemplate? = null,
        topLevel: Boolean = false,
        json: JSONObject,
    ) : this() {
        throw UnsupportedOperationException("Do not use this constructor directly.")
    }

    /**
     * Delegates to the parser component's D7 entry, passing the built-in parsing context and this
     * template.
     */
    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.D7().value.b(
            builtInParsingContext,
            this
        )
    }

    companion object {

        private val CREATOR: (ParsingEnvironment, JSONObject) -> ComponentTemplate = { env, it -> ComponentTemplate(env = env, json = it) }

    }

}
