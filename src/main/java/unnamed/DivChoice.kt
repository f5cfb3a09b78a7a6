/*
 * Wraps either a single DivValue or a DivListValue so one field can hold both, with JSON reading
 * and writing delegated to a built-in serializer and a lazily cached hash. unwrap exposes
 * whichever value is held, and comparison and hashing dispatch on the variant.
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

sealed class DivChoice : JSONSerializable, Hashable {

    val unwrap: Any
        get() = when (this) {
            is SingleVariant -> value
            is ListVariant -> value
        }

    fun isEqualsResolved(other: DivChoice?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean {
        if (other == null) return false

        // When the other choice holds the other variant, the safe cast yields null and that null
        // goes to the value's own comparison.
        return when (this) {
            is SingleVariant -> value.isEqualsResolved(other.unwrap as? DivValue, resolver, otherResolver)
            is ListVariant -> value.isEqualsResolved(other.unwrap as? DivListValue, resolver, otherResolver)
        }
    }

    override fun hash(): Int {
        cachedHash?.let { return it }

        // Adding the variant's class hash keeps a single and a list choice with equal value hashes
        // apart.
        var result = this::class.hashCode()
        result += when (this) {
            is SingleVariant -> value.hash()
            is ListVariant -> value.hash()
        }

        // Later calls return this stored result without recomputing.
        cachedHash = result
        return result
    }

    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.V6().value.write(builtInParsingContext, this)
    }

    companion object {
        private val CREATOR: (ParsingEnvironment, JSONObject) -> DivChoice = { env, it -> parse(env, it) }

        @Throws(ParsingException::class)
        fun parse(env: ParsingEnvironment, json: JSONObject): DivChoice {
            return builtInParserComponent.V6().value.parse(env, json)
        }
    }

    class SingleVariant(
        val value: DivValue
    ) : DivChoice()

    class ListVariant(
        val value: DivListValue
    ) : DivChoice()

    // Cached result of hash()
    private var cachedHash: Int? = null
}
