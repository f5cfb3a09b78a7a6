/*
 * Wraps either a BackgroundValue or a BackgroundReference in one sealed type that can be compared,
 * hashed, and read from or written to JSON. Equivalence and hashing dispatch on the variant and
 * delegate to the wrapped value. Both parse and writeToJSON go through the built-in parser
 * component, so reading and writing share one serializer.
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

sealed class DivEntity : JSONSerializable, Hashable {
    /**
     * Memo for hash(), set on the first call and never cleared, so a later change to the wrapped
     * value's hash is not reflected.
     */
    private var cachedHash: Int? = null

    fun isEquivalentTo(
        other: DivEntity?,
        resolver: ExpressionResolver,
        otherResolver: ExpressionResolver
    ): Boolean {
        if (other == null) return false
        // Comparing variants of different kinds passes null to the wrapped isEquivalentTo, because
        // the safe cast fails, and the result then rests on how that method treats null.
        return when (this) {
            is PrimaryVariant -> {
                value.isEquivalentTo(other.unwrap() as? BackgroundValue, resolver, otherResolver)
            }
            is SecondaryVariant -> {
                value.isEquivalentTo(other.unwrap() as? BackgroundReference, resolver, otherResolver)
            }
        }
    }

    fun unwrap(): Any = when (this) {
        is PrimaryVariant -> value
        is SecondaryVariant -> value
    }

    override fun hash(): Int {
        cachedHash?.let { return it }

        // Adding the variant's class hash makes the variant part of the result, so equal wrapped
        // hashes in different variants give different totals.
        var result = this::class.hashCode()
        result += when (this) {
            is PrimaryVariant -> value.hash()
            is SecondaryVariant -> value.hash()
        }
        cachedHash = result
        return result
    }

    class PrimaryVariant(val value: BackgroundValue) : DivEntity()
    class SecondaryVariant(val value: BackgroundReference) : DivEntity()

    override fun writeToJSON(): JSONObject {
        return getBuiltInParserComponent().o6().value.toJson(getBuiltInParsingContext(), this)
    }

    companion object {
        private val PARSER: (ParsingEnvironment, JSONObject) -> DivEntity = { env, it -> parse(env, it) }

        @Throws(ParsingException::class)
        fun parse(env: ParsingEnvironment, json: JSONObject): DivEntity {
            return getBuiltInParserComponent().o6().value.fromJson(env, json)
        }
    }
}
