/*
 * Holds an id with an optional JSON object, read and written through the same b3() entry of
 * builtInParserComponent, using a for parsing and b for writing. Equivalence compares only id and
 * json with ==, and the hash is computed on first request and then kept.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class ResolvedKtValue(
    @JvmField val id: String,
    @JvmField val json: JSONObject?,
) : JSONSerializable, Hashable {
    /**
     * Null marks a hash not yet computed, so any result, including 0, is cached after the first
     * call.
     */
    private var hashCache: Int? = null

    fun isEquivalentTo(
        other: ResolvedKtValue?,
        resolver: ExpressionResolver,
        otherResolver: ExpressionResolver
    ): Boolean {
        if (other == null) return false

        return (id == other.id &&
                json == other.json)
    }

    override fun hash(): Int {
        hashCache?.let { return it }

        // Sum of the class hash, the id hash and the json hash, with 0 for a null json; Int
        // addition wraps on overflow.
        val hash = ResolvedKtValue::class.hashCode() + id.hashCode() + (json?.hashCode() ?: 0)
        hashCache = hash
        return hash
    }

    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.b3().value.b(builtInParsingContext, this)
    }

    companion object {
        private val CREATOR: Function2<ParsingEnvironment, JSONObject, ResolvedKtValue> = { env, it -> parse(env, it) }

        fun parse(env: ParsingEnvironment, json: JSONObject): ResolvedKtValue {
            return builtInParserComponent.b3().value.a(env, json)
        }
    }
}
