/*
 * Wraps either a DivEntity or a DivItem as one JSON-serializable value. Equivalence and hashing
 * dispatch on the variant to the wrapped value, and the hash is cached after its first
 * computation. JSON reading and writing are handed to the built-in parser component.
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

sealed class DivValue : JSONSerializable, Hashable {

    /**
     * Stays null until hash() first runs, then holds that result for every later call.
     */
    private var hashCache: Int? = null

    fun isEquivalent(other: DivValue?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean  {
        if (other == null) {
            return false
        }

        // When the other value is the other variant, the cast yields null, and that null is what
        // isEquivalentTo receives.
        return when (this) {
            is DictVariant -> value.isEquivalentTo(other.value() as? DivEntity, resolver, otherResolver)
            is ArrayVariant -> value.isEquivalentTo(other.value() as? DivItem, resolver, otherResolver)
        }
    }

    fun value(): Any {
        return when (this) {
            is DictVariant -> value
            is ArrayVariant -> value
        }
    }

    override fun hash(): Int {
        // Adds the class hash to the wrapped value's hash so the variant takes part in the result;
        // for example, 10 + 5 gives 15.
        return hashCache ?: (this::class.hashCode() + when (this){
            is DictVariant -> value.hash()
            is ArrayVariant -> value.hash()
        }).also { hashCache = it }
    }

    class DictVariant(val value: DivEntity) : DivValue()

    class ArrayVariant(val value: DivItem) : DivValue()

    override fun writeToJSON(): JSONObject {
        return getBuiltInParserComponent().P8().value.write(getBuiltInParsingContext(), this)
    }

    companion object {

        private val CREATOR = { env: ParsingEnvironment, json: JSONObject ->
            fromJson(env, json)
        }

        /**
         * Throws ParsingException when the JSON cannot be parsed into either variant.
         */
        @Throws(ParsingException::class)
        fun fromJson(env: ParsingEnvironment, json: JSONObject): DivValue {
            return getBuiltInParserComponent().P8().value.parse(env, json)
        }
    }
}
