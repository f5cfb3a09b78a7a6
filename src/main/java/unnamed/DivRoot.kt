/*
 * Describes a root element with no properties that serializes and deserializes through the V8
 * entry of the built-in parser component and caches its hash after the first computation.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class DivRoot : JSONSerializable, Hashable {

    private var _hash: Int? = null

    /**
     * Any non-null other counts as the same, and the resolvers go unused because there are no
     * properties to compare.
     */
    fun isSameAs(other: DivRoot?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean {
        if (other == null) return false

        return true
    }

    override fun hash(): Int {
        // Later calls return the value stored by the first call.
        _hash?.let { return it }

        // The class has no properties, so the hash depends only on its type
        val result = DivRoot::class.hashCode()
        _hash = result
        return result
    }

    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.V8().value.serialize(builtInParsingContext, this)
    }

    companion object {
        private val CREATOR: (ParsingEnvironment, JSONObject) -> DivRoot = { env, it ->
            fromJson(env, it)
        }

        /**
         * Reading here and writeToJSON both go through the same V8 value, so JSON produced by one
         * is handled by the other.
         */
        fun fromJson(env: ParsingEnvironment, json: JSONObject): DivRoot {
            return builtInParserComponent.V8().value.deserialize(env, json)
        }
    }
}
