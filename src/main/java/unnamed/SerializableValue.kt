/*
 * A sealed value with exactly two cases, each wrapping an inner value. Equivalence, hashing and
 * raw access all dispatch on the case. Parsing and writing JSON go through the built-in parser
 * component, and the hash is computed once and then cached.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

sealed class SerializableValue : JSONSerializable, Hashable {

    private var hashCache: Int? = null

    fun isEquivalentTo(other: SerializableValue?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean {
        if (other == null) {
            return false
        }
        // When other is the other case, the safe cast passes null to the inner comparison.
        return when(this) {
            is SecondCase -> value.isEquivalentTo(other.rawValue as? SecondCaseValue, resolver, otherResolver)
            is FirstCase -> value.isEquivalentTo(other.rawValue as? FirstCaseValue, resolver, otherResolver)
        }
    }

    val rawValue: Any
        get() = when(this) {
            is SecondCase -> value
            is FirstCase -> value
        }

    override fun hash(): Int {
        hashCache?.let {
            return it
        }

        // Adding the case class's hash code keeps the two cases apart even when their inner values
        // hash the same.
        val result = this::class.hashCode() + when(this) {
            is SecondCase -> value.hash()
            is FirstCase -> value.hash()
        }
        // After the first call the cached result is returned, so later changes inside value would
        // not change the hash.
        hashCache = result
        return result
    }

    override fun writeToJSON(): JSONObject {
        return getBuiltInParserComponent().G4().value.toJson(getBuiltInParsingContext(), this)
    }

    companion object {
        /**
         * ParseAction already has this function type, so the object itself is stored.
         */
        private val CREATOR: (ParsingEnvironment, JSONObject) -> SerializableValue = ParseAction

        fun parse(env: ParsingEnvironment, json: JSONObject): SerializableValue {
            return getBuiltInParserComponent().G4().value.parse(env, json)
        }
    }

    class FirstCase(val value: FirstCaseValue) : SerializableValue()
    class SecondCase(val value: SecondCaseValue) : SerializableValue()
}
