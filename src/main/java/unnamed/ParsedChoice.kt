/*
 * Two-case sealed wrapper over parsed values that can be hashed, compared under expression
 * resolvers and turned to and from JSON. Both JSON directions go through the same h3() entry of
 * builtInParserComponent. Each case passes hashing and equivalence on to the value it wraps.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.BuiltInParsingContext
import com.yandex.div.serialization.builtInParserComponent
import org.json.JSONObject

sealed class ParsedChoice : JSONSerializable, Hashable {
    
    class FirstOption(val value: FirstOptionValue) : ParsedChoice()
    
    class SecondOption(val value: SecondOptionValue) : ParsedChoice()

    /**
     * Set by the first hash() call; later calls return it without recomputing.
     */
    private var cachedHash: Int? = null

    override fun hash(): Int {
        cachedHash?.let { return it }
        // The case's class hash is added, so the same wrapped hash under different cases gives
        // different totals whenever the class hashes differ.
        val result = this::class.hashCode() + when (this) {
            is FirstOption -> value.hash()
            is SecondOption -> value.hash()
        }
        cachedHash = result
        return result
    }

    /**
     * Returns the wrapped value untyped, letting isEquivalent cast another instance's content to
     * this case's type.
     */
    fun unwrap(): Any = when (this) {
        is FirstOption -> value
        is SecondOption -> value
    }

    fun isEquivalent(other: ParsedChoice?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean {
        if (other == null) return false
        // If the other instance is a different case, the safe cast yields null, and that null is
        // passed on to the wrapped value's isEquivalent.
        return when (this) {
            is FirstOption -> value.isEquivalent(other.unwrap() as? FirstOptionValue, resolver, otherResolver)
            is SecondOption -> value.isEquivalent(other.unwrap() as? SecondOptionValue, resolver, otherResolver)
        }
    }

    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.h3().value.serialize(
            BuiltInParsingContext, this
        )
    }

    companion object {
        private val CREATOR: Function2<ParsingEnvironment, JSONObject, ParsedChoice> = {
                env, it -> ParsedChoice.parse(env, it)
        }

        fun parse(env: ParsingEnvironment, json: JSONObject): ParsedChoice {
            return builtInParserComponent.h3().value.deserialize(env, json)
        }
    }
}
