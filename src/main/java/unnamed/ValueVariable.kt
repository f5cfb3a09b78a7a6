/*
 * Holds a variable name, an optional index and a value, all as expressions or values. They are
 * compared after evaluation with a resolver for each side, hashed from their unevaluated forms,
 * and converted to and from JSON through a parser taken from the built-in parser component.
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

class ValueVariable(@JvmField val index: Expression<Long>?, @JvmField val value: Value, @JvmField val variableName: Expression<String>) : JSONSerializable,
    Hashable {

    private var hashCache: Int? = null

    /**
     * Checks fields in order and returns false at the first mismatch; two null indexes count as
     * equal, since both evaluate to null.
     */
    fun isEquivalentTo(other: ValueVariable?, resolver: ExpressionResolver, otherResolver: ExpressionResolver) = when {
        other == null -> false
        index?.evaluate(resolver) != other.index?.evaluate(otherResolver) -> false
        !value.isEquivalentTo(other.value, resolver, otherResolver) -> false
        variableName.evaluate(resolver) != other.variableName.evaluate(otherResolver) -> false
        else -> true
    }

    /**
     * The sum is computed on the first call and cached, so every later call returns the same
     * number.
     */
    override fun hash(): Int {
        val hashCache = hashCache
        if (hashCache != null) {
            return hashCache
        }
        return (ValueVariable::class.hashCode() +
                (index?.hashCode() ?: 0) + value.hash() + variableName.hashCode())
                .also {
                    this.hashCache = it
                }
    }

    override fun writeToJSON(): JSONObject {
        return (builtInParserComponent.divActionArrayInsertValueJsonEntityParser.value as ValueVariableJsonParser).serialize(
            builtInParsingContext,
            this
        )
    }

    companion object {

        /**
         * Points at fromJson, so it builds instances the same way fromJson does.
         */
        private val CREATOR: Function2<ParsingEnvironment, JSONObject, ValueVariable> =
            ValueVariable.Companion::fromJson

        fun fromJson(env: ParsingEnvironment, json: JSONObject): ValueVariable =
            (builtInParserComponent.divActionArrayInsertValueJsonEntityParser.value as ValueVariableJsonParser).deserialize(
                env,
                json
            )
    }
}
