/*
 * Pairs a path expression, a JSON value and a variable-name expression, and converts to and from
 * JSON through the built-in expressionHolderEntityParser. Equivalence evaluates the expressions
 * under two resolvers, while hash() is computed once from the unevaluated parts and then cached.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext

import org.json.JSONObject

class ExpressionHolder(
    val path: Expression<String>,
    val value: JsonValue,
    val variableName: Expression<String>
) : JSONSerializable, Hashable {

    /**
     * Null until hash() first runs, after which the stored sum is returned unchanged.
     */
    private var cachedHash: Int? = null

    fun isEquivalentTo(
        jn: ExpressionHolder?,
        resolver: ExpressionResolver,
        otherResolver: ExpressionResolver
    ): Boolean {
        if (jn == null) return false
        // Each side is evaluated with its own resolver, so holders resolved in different scopes
        // can still match.
        return path.evaluate(resolver) == jn.path.evaluate(otherResolver)
                && value.matches(jn.value, resolver, otherResolver)
                && variableName.evaluate(resolver) == jn.variableName.evaluate(otherResolver)
    }

    override fun hash(): Int {
        cachedHash?.let { return it }

        // Uses the expression objects' hashCode rather than their evaluated values; an overflowing
        // sum simply wraps.
        val hash = path.hashCode() +
                value.hash() +
                variableName.hashCode() +
                ExpressionHolder::class.hashCode()

        cachedHash = hash
        return hash

    }

    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.expressionHolderEntityParser.value
            .serialize(builtInParsingContext, this)
    }

    companion object {
        private val CREATOR: Function2<ParsingEnvironment, JSONObject, ExpressionHolder> =
            CreatorFunction.INSTANCE

        fun fromJson(env: ParsingEnvironment, json: JSONObject): ExpressionHolder {
            return builtInParserComponent.expressionHolderEntityParser.value.deserialize(env, json)
        }
    }
}
