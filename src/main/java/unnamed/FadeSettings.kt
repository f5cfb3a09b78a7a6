/*
 * Holds fade settings as an optional enabled expression plus an optional duration and delay, each
 * a pair of unit and value expressions. Both classes parse and serialize through the built-in
 * parser component and store their hash() result in a private field. They compare by evaluating
 * their expressions, each side under its own resolver, so two instances built from different
 * expressions can still be equivalent.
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

class FadeSettings(
    val enabled: Expression<Boolean>? = null,
    val duration: Duration? = null,
    val delay: Duration? = null,
) : JSONSerializable, Hashable {

    /**
     * Sums the class hash with each field's hash, counting a null field as 0, then stores the
     * result so later calls return it without recomputing; enabled contributes its hashCode while
     * duration and delay contribute their own hash().
     */
    override fun hash(): Int {
        _hashCode?.let { return it }
        val hash = FadeSettings::class.hashCode() +
            (enabled?.hashCode() ?: 0) +
            (duration?.hash() ?: 0) +
            (delay?.hash() ?: 0)
        _hashCode = hash
        return hash
    }

    /**
     * A null other is never equivalent. Enabled values are compared after evaluation, so two null
     * enabled fields match, but a null field against a set expression does not.
     */
    fun isEquivalentTo(other: FadeSettings?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean {
        if (other == null) return false

        val enabled = enabled
        val enabledOther = other.enabled
        if ((enabled?.evaluate(resolver) != enabledOther?.evaluate(otherResolver))) return false

        val duration = duration
        val durationOther = other.duration
        // Null on both sides counts as equivalent; null on only one side does not.
        val isDurationEquivalent = if (duration != null) duration.isEquivalentTo(durationOther, resolver, otherResolver) else durationOther == null
        if (!isDurationEquivalent) return false

        val delay = delay
        val delayOther = other.delay
        val isDelayEquivalent = if (delay != null) delay.isEquivalentTo(delayOther, resolver, otherResolver) else delayOther == null
        if (!isDelayEquivalent) return false

        return true
    }

    override fun writeToJSON(): JSONObject = getBuiltInParserComponent().z9().value.serialize(getBuiltInParsingContext(), this)

    class Duration(
        val unit: Expression<DurationUnit>,
        val value: Expression<Long>,
    ) : JSONSerializable, Hashable {

        // Equivalent only when both the evaluated unit and the evaluated value match, each read
        // through its own side's resolver.
        fun isEquivalentTo(other: Duration?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean {
            if (other == null) return false
            return unit.evaluate(resolver) == other.unit.evaluate(otherResolver) && value.evaluate(resolver) == other.value.evaluate(otherResolver)
        }

        override fun hash(): Int {
            _hashCode?.let { return it }
            val hash = Duration::class.hashCode() + unit.hashCode() + value.hashCode()
            _hashCode = hash
            return hash
        }

        override fun writeToJSON(): JSONObject = getBuiltInParserComponent().w9().value.serialize(getBuiltInParsingContext(), this)

        companion object {
            private val DEFAULT_UNIT: Expression<DurationUnit> = Expression.constant(DurationUnit.DP)

            // Exposes fromJson as a function value for callers that take a parsing factory.
            val CREATOR: (ParsingEnvironment, JSONObject) -> Duration = { env, json ->
                fromJson(env, json)
            }

            fun fromJson(env: ParsingEnvironment, json: JSONObject): Duration {
                val component = getBuiltInParserComponent()
                return component.w9().value.deserialize(env, json)
            }
        }

        // Cached result of hash()
        private var _hashCode: Int? = null
    }

    companion object {
        val CREATOR: (ParsingEnvironment, JSONObject) -> FadeSettings = { env, json ->
            fromJson(env, json)
        }

        fun fromJson(env: ParsingEnvironment, json: JSONObject): FadeSettings =
            getBuiltInParserComponent().z9().value.deserialize(env, json)
    }

    // Cached result of hash()
    private var _hashCode: Int? = null
}
