/*
 * Wraps either a StringValue or a ColorValue as one JSON-serializable, hashable value, with
 * parsing and writing delegated to DynamicValueJsonParser. Callers use unwrap to reach the inner
 * value, equalsResolved to compare two instances under separate expression resolvers, and hash for
 * a cached hash code.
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

sealed class DynamicValue : JSONSerializable, Hashable  {

    class StringBranch(val value: StringValue) : DynamicValue()

    class ColorBranch(val value: ColorValue) : DynamicValue()

    fun unwrap(): Any = when (this) {
        is StringBranch -> value
        is ColorBranch -> value
    }

    /**
     * Compares only inner values of the same kind: if other holds the other branch, the safe cast
     * yields null and that null is passed to the inner equalsResolved.
     */
    fun equalsResolved(
        other: DynamicValue?,
        resolver: ExpressionResolver,
        otherResolver: ExpressionResolver
    ): Boolean {
        if (other == null) return false
        return when (this) {
            is StringBranch -> value.equalsResolved(
                other.unwrap() as? StringValue,
                resolver,
                otherResolver
            )

            is ColorBranch -> value.equalsResolved(
                other.unwrap() as? ColorValue,
                resolver,
                otherResolver
            )
        }
    }

    /**
     * Filled by the first hash call, so later calls return it without recomputing.
     */
    private var _hash: Int? = null

    override fun hash(): Int {
        _hash?.let { return it }
        // Starts from the runtime branch class hash and adds the inner value hash, so both the
        // branch and its content feed the result.
        var result = this::class.hashCode()
        result += when (this) {
            is StringBranch -> value.hash()
            is ColorBranch -> value.hash()
        }
        _hash = result
        return result
    }

    override fun writeToJSON(): JSONObject {
        val component = getBuiltInParserComponent().q5().value as DynamicValueJsonParser
        return component.serialize(getBuiltInParsingContext(), this)
    }

    companion object {
        private val CREATOR: (ParsingEnvironment, JSONObject) -> DynamicValue = ParserFactory
        @Throws(ParsingException::class)
        fun parse(env: ParsingEnvironment, json: JSONObject): DynamicValue {
            val component = getBuiltInParserComponent().q5().value as DynamicValueJsonParser
            return component.deserialize(env, json)
        }
    }
}
