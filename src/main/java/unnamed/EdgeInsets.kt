/*
 * Wraps either a DimensionValue or a LengthValue as an EdgeInsets option. unwrap exposes the inner
 * value, and matches compares against another EdgeInsets under two expression resolvers. hash
 * mixes the option class into the inner hash and caches the sum, and JSON conversion goes through
 * the built-in edgeInsetsParser.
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

sealed class EdgeInsets : JSONSerializable, Hashable {
    class OptionA(val value: DimensionValue) : EdgeInsets()
    class OptionD(val value: LengthValue) : EdgeInsets()

    /**
     * Filled on the first hash() call; later calls return it without recomputing.
     */
    private var hashCache: Int? = null

    fun unwrap(): Any {
        return when (this) {
            is OptionA -> value
            is OptionD -> value
        }
    }

    fun matches(
        sp: EdgeInsets?,
        resolver: ExpressionResolver,
        otherResolver: ExpressionResolver
    ): Boolean {
        // A null other side never matches; an other side holding the other option reaches the
        // inner matches as null through the as? cast.
        if (sp == null) return false
        return when (this) {
            is OptionA -> value.matches(sp.unwrap() as? DimensionValue, resolver, otherResolver)
            is OptionD -> value.matches(sp.unwrap() as? LengthValue, resolver, otherResolver)
        }
    }

    override fun hash(): Int {
        return hashCache ?: run {
            // For OptionA the result is OptionA::class.hashCode() plus the DimensionValue's hash.
            val hash = this::class.hashCode() + when (this) {
                is OptionA -> value.hash()
                is OptionD -> value.hash()
            }
            hashCache = hash
            hash
        }
    }

    override fun writeToJSON(): JSONObject {
        return getBuiltInParserComponent().edgeInsetsParser.value
            .serialize(getBuiltInParsingContext(), this)
    }

    companion object {
        private val creator: (ParsingEnvironment, JSONObject) -> EdgeInsets = { env, it -> parse(env, it) }

        @Throws(ParsingException::class)
        fun parse(env: ParsingEnvironment, json: JSONObject): EdgeInsets {
            return getBuiltInParserComponent().edgeInsetsParser.value
                .parse(env, json)
        }
    }
}
