/*
 * A sealed wrapper that holds either a SolidBackground or a ValueData. JSON parsing and
 * serialization go through the built-in parser component's divWrapperParser. Equivalence checks
 * and hashing dispatch on the variant to the wrapped value, and the hash is computed once and then
 * cached.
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

sealed class DivWrapper: JSONSerializable, Hashable {

    /**
     * Stays null until hash() first runs; after that, every call returns this stored value
     * unchanged.
     */
    private var cachedHash: Int? = null

    /**
     * The other wrapper's value is cast to this variant's type, so a different variant reaches
     * isEquivalent as null.
     */
    fun isEquivalentTo(other: DivWrapper?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean {
        if (other == null) return false
        return when (this) {
            is ContainerVariant -> value.isEquivalent(other.unwrap() as? SolidBackground, resolver, otherResolver)
            is ValueVariant -> value.isEquivalent(other.unwrap() as? ValueData, resolver, otherResolver)
        }
    }

    fun unwrap(): Any = when (this) {
        is ContainerVariant -> value
        is ValueVariant -> value
    }

    override fun hash(): Int {
        cachedHash?.let { return it }

        val containerHash = this::class.hashCode()
        val valueHash = when (this) {
            is ContainerVariant -> value.hash()
            is ValueVariant -> value.hash()
        }
        // Adds the variant class's hash to the wrapped value's hash.
        val result = containerHash + valueHash
        cachedHash = result
        return result
    }

    class ContainerVariant(val value: SolidBackground): DivWrapper()

    class ValueVariant(val value: ValueData): DivWrapper()

    companion object {
        private val CREATOR: Function2<ParsingEnvironment, JSONObject, DivWrapper> =
            DivFromJsonCreator

        @Throws(ParsingException::class)
        fun fromJson(env: ParsingEnvironment, json: JSONObject): DivWrapper {
            return getBuiltInParserComponent()
                .divWrapperParser
                .value
                .deserialize(env, json)
        }
    }

    /**
     * Serializes with a freshly obtained built-in parsing context.
     */
    override fun writeToJSON() = getBuiltInParserComponent()
        .divWrapperParser
        .value
        .serialize(getBuiltInParsingContext(), this)
}
