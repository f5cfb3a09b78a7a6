/*
 * One-case sealed wrapper around an ItemValue that can be hashed, compared under two expression
 * resolvers and turned to and from JSON through the V2() entry of builtInParserComponent. Hashing
 * and equivalence are passed on to the wrapped value.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.BuiltInParsingContext
import com.yandex.div.serialization.builtInParserComponent
import org.json.JSONObject

sealed class ParsedItem : JSONSerializable, Hashable {
    
    class Wrapped(val value: ItemValue) : ParsedItem()

    /**
     * Set by the first hash() call; later calls return it without recomputing.
     */
    private var cachedHash: Int? = null

    override fun hash(): Int {
        cachedHash?.let { return it }
        // The when yields the wrapped value, then hash() is called on it and added to the class
        // hash.
        val result = this::class.hashCode() + when (this) {
            is Wrapped -> value
        }.hash()
        cachedHash = result
        return result
    }

    fun unwrap(): Any = when (this) {
        is Wrapped -> value
    }

    fun isEquivalent(other: ParsedItem?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean {
        if (other == null) return false
        // The safe cast gives null if the other's content is not an ItemValue.
        return when (this) {
            is Wrapped -> value.isEquivalent(other.unwrap() as? ItemValue, resolver, otherResolver)
        }
    }

    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.V2().value.serialize(
            BuiltInParsingContext, this
        )
    }

    companion object {
        private val CREATOR: Function2<ParsingEnvironment, JSONObject, ParsedItem> = {
                env, it -> ParsedItem.parse(env, it)
        }

        fun parse(env: ParsingEnvironment, json: JSONObject): ParsedItem {
            return builtInParserComponent.V2().value.deserialize(env, json)
        }
    }
}
