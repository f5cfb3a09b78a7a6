/*
 * Wraps one of three value kinds as a variant that can be hashed and written to JSON. Parsing and
 * writing both go through the built-in parser component's typedValueParser. Matching compares the
 * wrapped contents, evaluated with two expression resolvers. The hash is computed once, combining
 * the variant class and the content hash.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.ParsingException
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

sealed class TypedValue : JSONSerializable, Hashable {
    class BoundVariant(val value: BoundValue) : TypedValue()

    class ActionVariant(val value: ActionValue) : TypedValue()

    class ConditionVariant(val value: ConditionValue) : TypedValue()

    companion object {
        private val PARSER = { env: ParsingEnvironment, json: JSONObject ->
            parse(env, json)
        }

        @Throws(ParsingException::class)
        fun parse(env: ParsingEnvironment, json: JSONObject): TypedValue {
            return getBuiltInParserComponent().typedValueParser.value.deserialize(env, json)
        }
    }



    /**
     * Returns false when other is null. When other wraps a different kind, the safe cast yields
     * null, and that null is passed to the content's isSameAs to decide.
     */
    fun matches(other: TypedValue?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean {
        if (other == null) return false

        return when (this) {
            is BoundVariant -> value.isSameAs(other.unwrap() as? BoundValue, resolver, otherResolver)
            is ActionVariant -> value.isSameAs(other.unwrap() as? ActionValue, resolver, otherResolver)
            is ConditionVariant -> value.isSameAs(other.unwrap() as? ConditionValue, resolver, otherResolver)
        }
    }

    fun unwrap(): TypedValueContent {
        return when(this) {
            is BoundVariant -> value
            is ActionVariant -> value
            is ConditionVariant -> value
        }
    }

    /**
     * Holds the hash after the first call to hash, so later calls return it without recomputing.
     */
    private var cachedHash: Int? = null

    override fun hash(): Int {
        cachedHash?.let { return it }

        // Adding the variant class's hash means two variants of different kinds with equal content
        // hashes still get different totals, unless their class hashes happen to be equal.
        val result = this::class.hashCode() +
                when(this) {
                    is BoundVariant -> value.hash()
                    is ActionVariant -> value.hash()
                    is ConditionVariant -> value.hash()
                }

        cachedHash = result
        return result
    }

    override fun writeToJSON(): JSONObject {
        return getBuiltInParserComponent().typedValueParser.value.serialize(getBuiltInParsingContext(), this)
    }
}
