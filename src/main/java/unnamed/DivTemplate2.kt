/*
 * Holds a template that cannot be built from JSON, because its parsing constructor always throws,
 * so instances come only from the no-argument constructor. Writing to JSON hands this object and
 * the built-in parsing context to the value of a component taken from getBuiltInParserComponent().
 */
package unnamed

import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

class DivTemplate2() : JsonTemplate<DivEntity2>, JSONSerializable {

    constructor(
        env: ParsingEnvironment,
        parent: DivTemplate2? = null,
        isDefault: Boolean = false,
        json: JSONObject
    ) : this() {
        throw UnsupportedOperationException("Do not use this constructor directly.")
    }

    companion object {
        /**
         * This lambda calls the throwing constructor, so invoking it always raises
         * UnsupportedOperationException.
         */
        private val CREATOR: (ParsingEnvironment, JSONObject) -> DivTemplate2 = { env, json ->
            DivTemplate2(env = env, json = json)
        }
    }
    
    override fun writeToJSON(): JSONObject {
        val readComponent = getBuiltInParserComponent().a0()
        return readComponent.value.serialize(getBuiltInParsingContext(), this)
    }
}
