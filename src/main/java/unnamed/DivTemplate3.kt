/*
 * A JSON template type whose parsing constructor always throws, so instances come only from the
 * no-argument constructor. Writing goes through the built-in component's infinityDivParser with
 * the built-in parsing context.
 */
package unnamed

import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext

import org.json.JSONObject

class DivTemplate : JSONSerializable, JsonTemplate<DivTemplateValue> {

    constructor()

    constructor(
        env: ParsingEnvironment,
        parent: DivTemplate? = null,
        topLevel: Boolean = false,
        json: JSONObject,
    ) : this() {
        throw UnsupportedOperationException("Do not use this constructor directly.")
    }

    override fun writeToJSON(): JSONObject {
        val parser = builtInParserComponent.infinityDivParser.value
        return parser.serializeValue(builtInParsingContext, this)
    }

    companion object {
        /**
         * CREATOR calls the parsing constructor, so invoking it ends in
         * UnsupportedOperationException.
         */
        private val CREATOR: ((ParsingEnvironment, JSONObject) -> DivTemplate) = { env, it -> DivTemplate(env, json = it) }
    }
}
