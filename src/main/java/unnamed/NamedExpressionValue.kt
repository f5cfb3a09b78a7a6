/*
 * Pairs a name with an Int expression. Equivalence compares the names and the values each
 * expression evaluates to. hash() adds the class, name and expression hash codes and caches the
 * sum. Reading and writing JSON both go through the built-in namedExpressionValueParser.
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

class NamedExpressionValue(
    @JvmField
    val name: String,

    @JvmField
    val value: Expression<Int>
): JSONSerializable, Hashable {
    private var cachedHash: Int? = null

    /**
     * Each side is evaluated with its own resolver, so expressions from different variable scopes
     * can be compared by result. A null other is never equivalent.
     */
    fun isEquivalent(other: NamedExpressionValue?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean {
        if (other == null)
            return false

        return name == other.name &&
                value.evaluate(resolver) == other.value.evaluate(otherResolver)
    }

    /**
     * The sum is computed on the first call and kept in cachedHash. It uses the expression's
     * hashCode, not its evaluated value, so it can differ from isEquivalent.
     */
    override fun hash(): Int {
        cachedHash?.also {
            return it
        }

        val hash = NamedExpressionValue::class.hashCode() +
                name.hashCode() +
                value.hashCode()
        cachedHash = hash
        return hash
    }

    override fun writeToJSON(): JSONObject {
        return getBuiltInParserComponent().namedExpressionValueParser.value.serialize(getBuiltInParsingContext(), this)
    }

    companion object {
        private val creator: (ParsingEnvironment, JSONObject) -> NamedExpressionValue =
            { env, it -> parse(env, it) }

        fun parse(env: ParsingEnvironment, json: JSONObject): NamedExpressionValue =
            getBuiltInParserComponent().namedExpressionValueParser.value.deserialize(env, json)
    }
}
