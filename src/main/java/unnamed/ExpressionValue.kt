/*
 * Sealed wrapper holding exactly one of three expression payloads, with JSON reading and writing
 * delegated to the built-in parser component's C5() serializer. Comparison resolves each side
 * through its own resolver, and the hash is computed once and then cached.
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

sealed class ExpressionValue : JSONSerializable, Hashable {
    class IntegerValue(val value: ColorExpression) : ExpressionValue()
    class ReferenceValue(val value: UrlExpression) : ExpressionValue()
    class DictValue(val value: JsonEntity) : ExpressionValue()

    /**
     * Null until hash() first runs, after which it holds the stored sum.
     */
    private var _hash: Int? = null

    fun value(): Any {
        return when (this) {
            is IntegerValue -> value
            is ReferenceValue -> value
            is DictValue -> value
        }
    }

    /**
     * The other value's payload is cast to this variant's type, so a different variant reaches
     * matches as null.
     */
    fun resolvedEquals(other: ExpressionValue?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean {
        return when (this) {
            is IntegerValue -> other != null && value.matches(other.value() as? ColorExpression, resolver, otherResolver)
            is ReferenceValue -> other != null && value.matches(other.value() as? UrlExpression, resolver, otherResolver)
            is DictValue -> other != null && value.matches(other.value() as? JsonEntity, resolver, otherResolver)
        }
    }

    override fun hash(): Int {
        // Adding the class hash keeps variants with equal payload hashes apart in most cases; the
        // sum is stored in _hash and reused on later calls.
        return _hash ?: (this::class.hashCode() +
                when (this) {
                    is IntegerValue -> value.hash()
                    is ReferenceValue -> value.hash()
                    is DictValue -> value.hash()
                }).also { _hash = it }
    }

    override fun writeToJSON(): JSONObject {
        return getBuiltInParserComponent().C5().value.serialize(getBuiltInParsingContext(), this)
    }

    companion object {
        private val parser: (ParsingEnvironment, JSONObject) -> ExpressionValue = { env, json -> parse(env, json) }

        /**
         * Reads through the same C5() serializer that writeToJSON writes with, and bad input
         * surfaces as ParsingException.
         */
        @Throws(ParsingException::class)
        fun parse(env: ParsingEnvironment, json: JSONObject): ExpressionValue {
            return getBuiltInParserComponent().C5().value.deserialize(env, json)
        }
    }
}
