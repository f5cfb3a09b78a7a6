/*
 * Sealed wrapper holding exactly one of four variant values, serialized to JSON and hashed for the
 * div library. Every operation dispatches on the variant with an exhaustive when, so adding a
 * subclass means updating value, equalsResolved and hash together. Both JSON directions go through
 * the same serializer obtained from builtInParserComponent, using builtInParsingContext when
 * writing.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.ParsingException
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

sealed class LayoutParams : JSONSerializable, Hashable {

    /**
     * Memo for hash(); null means not yet computed, and once set it is never cleared.
     */
    private var cachedHash: Int? = null

    fun value(): Any {
        return when (this) {
            is FirstVariant -> value
            is SecondVariant -> value
            is ThirdVariant -> value
            is FourthVariant -> value
        }
    }

    /**
     * When other is a different variant, the as? cast passes null to this variant's
     * equalsResolved. Expressions on each side are resolved with their own resolver.
     */
    fun equalsResolved(
        other: LayoutParams?,
        resolver: ExpressionResolver,
        otherResolver: ExpressionResolver
    ): Boolean {
        if (other == null) {
            return false
        } else {
            return when (this) {
                is FirstVariant -> value.equalsResolved(other.value() as? FirstVariantValue, resolver, otherResolver)
                is SecondVariant -> value.equalsResolved(other.value() as? SecondVariantValue, resolver, otherResolver)
                is ThirdVariant -> value.equalsResolved(other.value() as? ThirdVariantValue, resolver, otherResolver)
                is FourthVariant -> value.equalsResolved(other.value() as? FourthVariantValue, resolver, otherResolver)
            }
        }
    }

    override fun hash(): Int {
        cachedHash?.let {
            return it
        }
        // Adds the subclass's class hash to the value's hash, so values in different variants
        // combine with different offsets.
        val hashCode = this::class.hashCode() + when (this) {
            is FirstVariant -> value.hash()
            is SecondVariant -> value.hash()
            is ThirdVariant -> value.hash()
            is FourthVariant -> value.hash()
        }
        cachedHash = hashCode
        return hashCode
    }

    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.z1().value.serialize(builtInParsingContext, this)
    }

    class FirstVariant(val value: FirstVariantValue) : LayoutParams()

    class SecondVariant(val value: SecondVariantValue) : LayoutParams()

    class ThirdVariant(val value: ThirdVariantValue) : LayoutParams()

    class FourthVariant(val value: FourthVariantValue) : LayoutParams()

    companion object {

        private val PARSER = { env: ParsingEnvironment, json: JSONObject ->
            fromJson(env, json)
        }

        /**
         * Throws ParsingException, declared for Java callers, when the JSON cannot be deserialized
         * into one of the variants.
         */
        @Throws(ParsingException::class)
        fun fromJson(env: ParsingEnvironment, json: JSONObject): LayoutParams =
            builtInParserComponent.z1().value.deserialize(env, json)
    }
}
