/*
 * Wraps a string expression used as an id so that it can be compared by its resolved value,
 * hashed, and converted to and from JSON through the built-in parser component.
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

class DivIdEntity(id: Expression<String>) : JSONSerializable, Hashable {
    @JvmField
    val idExpression: Expression<String> = id

    /**
     * Holds the result of hash(); it stays null until the first call computes it.
     */
    private var _hash: Int? = null

    /**
     * Each id is evaluated against its own resolver, so two entities built from different
     * expressions still match when both resolve to the same string; a null other gives false.
     */
    fun equalsResolved(other: DivIdEntity?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean {
        if (other == null) return false
        val value = idExpression.evaluate(resolver = resolver)
        val otherValue = other.idExpression.evaluate(resolver = otherResolver)
        return value == otherValue
    }

    override fun hash(): Int {
        _hash?.let { return it }
        // The class's hash plus the expression's hash, so the result depends on the expression
        // object and not on its resolved string.
        val hashNumber = DivIdEntity::class.hashCode() + idExpression.hashCode()
        _hash = hashNumber
        return hashNumber
    }

    override fun writeToJSON(): JSONObject = builtInParserComponent.r0().value
            .b(builtInParsingContext, this)

    companion object {
        private val CREATOR: Function2<ParsingEnvironment, JSONObject, DivIdEntity> = { env, it ->
            DivIdEntity.fromJson(env = env, json = it)
        }

        fun fromJson(env: ParsingEnvironment, json: JSONObject): DivIdEntity = builtInParserComponent.r0().value
                .a(env, json)
    }
}
