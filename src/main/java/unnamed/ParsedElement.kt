/*
 * Wraps one of four payload types in a sealed variant so that callers can treat them alike.
 * Parsing and JSON writing both go through the parser taken from builtInParserComponent.
 * Equivalence is checked only against a value of the same wrapped type. The hash is the variant's
 * class hash plus the payload hash; it is computed on the first call and then cached.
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

sealed class ParsedElement : JSONSerializable, Hashable {
    companion object {

        // region Parsing
        private val PARSER = { env: ParsingEnvironment, it: JSONObject -> parse(env, it) }

        /**
         * Parsing errors surface as ParsingException; no fallback variant is returned.
         */
        @Throws(ParsingException::class)
        fun parse(env: ParsingEnvironment, json: JSONObject): ParsedElement {
            return builtInParserComponent.D0().value.a(env, json)
        }
        // endregion

    }

    // region Fields and cache
    private var hashCache: Int? = null
    // endregion

    // region Standard methods
    fun isEquivalent(other: ParsedElement?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean = if (other == null) {
        // A null counterpart is never equivalent.
        false
    } else {
        // The other side's payload is cast with as?, so a different variant hands null to the
        // comparison instead of throwing a cast error.
        when (this) {
            is ColorVariant -> value.a(other.value() as? s95, resolver, otherResolver)
            is TextVariant -> value.a(other.value() as? mp3, resolver, otherResolver)
            is ListVariant -> value.a(other.value() as? zo6, resolver, otherResolver)
            is ImageVariant -> value.a(other.value() as? qm2, resolver, otherResolver)
        }
    }

    /** Returns the value wrapped by this variant. */
    fun value(): Any {
        // Because the class is sealed, this when is exhaustive without an else branch; adding a
        // variant forces every such when to be updated.
        return when (this) {
            is ColorVariant -> value
            is TextVariant -> value
            is ListVariant -> value
            is ImageVariant -> value
        }
    }

    /**
     * The cached value is never cleared, so later changes inside the wrapped payload do not change
     * the hash.
     */
    override fun hash(): Int {
        val result = hashCache
        if (result != null) {
            return result
        }
        return run {
            // Adding the class hash keeps two variants whose payload hashes are equal from always
            // colliding.
            var hash = this::class.hashCode()
            hash += when (this) {
                is ColorVariant -> value.hash()
                is TextVariant -> value.hash()
                is ListVariant -> value.hash()
                is ImageVariant -> value.hash()
            }
            hashCache = hash
            hash
        }
    }

    /**
     * Serialization uses the shared builtInParsingContext rather than a caller-supplied
     * environment.
     */
    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.D0().value.b(builtInParsingContext, this)
    }
    // endregion

    // region Types

    class ColorVariant(val value: s95) : ParsedElement()
    class TextVariant(val value: mp3) : ParsedElement()
    class ListVariant(val value: zo6) : ParsedElement()
    class ImageVariant(val value: qm2) : ParsedElement()

    // endregion
}
