/*
 * Holds an optional name/value string pair that converts to and from JSON through
 * builtInParserComponent and offers an equivalence check and a cached hash. Reading goes through
 * parse, which CREATOR wraps, and writing goes back through the same component with
 * builtInParsingContext.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class DivStringPair(
    @JvmField
    val name: String? = null,

    @JvmField
    val value: String? = null
) : JSONSerializable, Hashable {

    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.P4().value.serialize(builtInParsingContext, this)
    }

    companion object {
        private val CREATOR: (ParsingEnvironment, JSONObject) -> DivStringPair = { env, it -> parse(env, it) }

        fun parse(env: ParsingEnvironment, json: JSONObject): DivStringPair {
            return builtInParserComponent.P4().value.deserialize(env, json)
        }
    }

    /**
     * Filled by the first hash call; name and value are vals, so the cached value never goes
     * stale.
     */
    private var cachedHash: Int? = null

    /**
     * Compares name and value by plain string equality; the two resolvers take no part in the
     * result.
     */
    fun isEquivalent(other: DivStringPair?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean {
        if (other == null) return false
        return this.name == other.name
                && this.value == other.value
    }

    override fun hash(): Int {
        return cachedHash ?: run {
            // Sums the class hash with the field hashes, a null field adding 0, so with both
            // fields null the result is just the class hash.
            var result = DivStringPair::class.hashCode()
            result += name?.hashCode() ?: 0
            result += value?.hashCode() ?: 0
            cachedHash = result
            return@run result
        }
    }

}
