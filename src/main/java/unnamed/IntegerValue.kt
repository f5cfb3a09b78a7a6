/*
 * Wraps an integer Expression as a serializable, hashable value, and hands JSON reading and
 * writing to the IntegerValueJsonParser taken from the built-in parser component. Equality
 * evaluates both expressions, each against its own resolver, while hash() is computed on first
 * call and then cached.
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

class IntegerValue(
    @JvmField val value: Expression<Int>
) : JSONSerializable, Hashable {

    /**
     * Stays null until hash() first runs; value is a val, so the cached result never goes out of
     * date.
     */
    private var cachedHash: Int? = null

    fun equals(other: IntegerValue?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean {
        if (other == null) {
            return false
        }
        // Compares evaluated results, so two different expressions that resolve to the same Int
        // count as equal.
        return value.evaluate(resolver) == other.value.evaluate(otherResolver)
    }

    override fun hash(): Int {
        cachedHash?.let { return it }
        // Uses the expression's own hashCode rather than an evaluated value, so no resolver is
        // needed here.
        val hash = IntegerValue::class.hashCode() + value.hashCode()
        cachedHash = hash
        return hash
    }

    override fun writeToJSON(): JSONObject =
        (getBuiltInParserComponent().m().value as IntegerValueJsonParser)
            .serialize(getBuiltInParsingContext(), this)

    companion object {
        private val CREATOR: (ParsingEnvironment, JSONObject) -> IntegerValue =
            { env, it -> fromJson(env, it) }

        fun fromJson(env: ParsingEnvironment, json: JSONObject): IntegerValue =
            (getBuiltInParserComponent().m().value as IntegerValueJsonParser)
                .fromJson(env, json)
    }
}
