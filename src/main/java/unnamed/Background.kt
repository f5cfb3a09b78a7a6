/*
 * Wraps one of five value types as a Background variant and gives them shared behaviour. unwrap
 * returns the inner value, and matches compares two backgrounds variant by variant under two
 * expression resolvers. hash adds the variant class to the inner hash and caches the sum. JSON
 * reading and writing are delegated to the backgroundParser of the built-in parser component.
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

sealed class Background : JSONSerializable, Hashable {
    class VariantC(val value: DictValue) : Background()
    class VariantD(val value: BooleanValue) : Background()
    class VariantE(val value: UriValue) : Background()
    class VariantF(val value: DoubleValue) : Background()
    class VariantG(val value: ColorValue) : Background()

    /**
     * Set by the first hash() call and returned as is by later calls.
     */
    private var hashCache: Int? = null

    fun unwrap(): Any {
        return when (this) {
            is VariantC -> value
            is VariantD -> value
            is VariantE -> value
            is VariantF -> value
            is VariantG -> value
        }
    }

    /**
     * When the other background is a different variant, the as? cast yields null, and that null is
     * passed to the inner matches.
     */
    fun matches(
        so: Background?,
        resolver: ExpressionResolver,
        otherResolver: ExpressionResolver
    ): Boolean {
        if (so == null) return false
        return when (this) {
            is VariantC -> value.matches(so.unwrap() as? DictValue, resolver, otherResolver)
            is VariantD -> value.matches(so.unwrap() as? BooleanValue, resolver, otherResolver)
            is VariantE -> value.matches(so.unwrap() as? UriValue, resolver, otherResolver)
            is VariantF -> value.matches(so.unwrap() as? DoubleValue, resolver, otherResolver)
            is VariantG -> value.matches(so.unwrap() as? ColorValue, resolver, otherResolver)
        }
    }

    override fun hash(): Int {
        return hashCache ?: run {
            // Adding this::class.hashCode() makes the sum depend on the variant and not only on
            // the inner value's hash; for VariantD it is VariantD::class.hashCode() plus the
            // BooleanValue's hash.
            val hash = this::class.hashCode() + when (this) {
                is VariantC -> value.hash()
                is VariantD -> value.hash()
                is VariantE -> value.hash()
                is VariantF -> value.hash()
                is VariantG -> value.hash()
            }
            hashCache = hash
            hash
        }
    }

    override fun writeToJSON(): JSONObject {
        return getBuiltInParserComponent().backgroundParser.value
            .serialize(getBuiltInParsingContext(), this)
    }

    companion object {
        private val creator: (ParsingEnvironment, JSONObject) -> Background = { env, it -> parse(env, it) }

        /**
         * Declared to throw ParsingException when backgroundParser cannot read the JSON.
         */
        @Throws(ParsingException::class)
        fun parse(env: ParsingEnvironment, json: JSONObject): Background {
            return getBuiltInParserComponent().backgroundParser.value
                .parse(env, json)
        }
    }
}
