/*
 * Wraps one Long expression as a value that can be serialized and hashed. Reading and writing JSON
 * both go through the built-in parser component's fixedSizeConverter, so fromJson and writeToJSON
 * share one serializer. Equality compares the evaluated numbers, while hash() uses only the class
 * and the expression object.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

class LongValue2(
    @JvmField val value: Expression<Long>,
) : JSONSerializable, Hashable {
    /**
     * Stays null until the first hash() call, which then computes the hash once and reuses it.
     */
    private var cachedHash: Int? = null

    fun isValueEqual(
        other: LongValue2?,
        resolver: ExpressionResolver,
        otherResolver: ExpressionResolver
    ): Boolean {
        if (other == null) {
            return false
        }

        // Each side is evaluated with its own resolver, so two different expressions that yield
        // the same number compare equal.
        return value.evaluate(resolver).toLong() == other.value.evaluate(otherResolver).toLong()
    }

    override fun hash(): Int {
        cachedHash?.let { return it }
        val hash = LongValue2::class.hashCode() + value.hashCode()
        cachedHash = hash
        return hash
    }

    override fun writeToJSON(): JSONObject {
        return getBuiltInParserComponent().fixedSizeConverter().value.serialize(getBuiltInParsingContext(), this)
    }

    companion object {
        private val CREATOR = CreatorFunction

        fun fromJson(env: ParsingEnvironment, json: JSONObject): LongValue2 {
            return getBuiltInParserComponent().fixedSizeConverter().value.deserialize(env, json)
        }
    }
}
