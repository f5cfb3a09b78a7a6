/*
 * Wraps one of two template kinds in a sealed type that can be compared, hashed and turned to and
 * from JSON. Comparison and hashing go through the active variant to the wrapped value, while
 * parsing and writing go through the shared built-in parser component.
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

sealed class DrawableTemplate : JSONSerializable, Hashable {
    class SingleVariant(val value: xc2) : DrawableTemplate()
    class GroupVariant(val value: bd2) : DrawableTemplate()

    /**
     * Gives the wrapped object as Any so isEquivalentTo can cast the other template to this
     * variant's kind.
     */
    val wrapped: Any get() = when (this) {
        is SingleVariant -> value
        is GroupVariant -> value
    }

    fun isEquivalentTo(
        other: DrawableTemplate?,
        resolver: ExpressionResolver,
        otherResolver: ExpressionResolver
    ): Boolean {
        if (other == null) return false
        // If the other template holds the other kind, the safe cast passes null to the wrapped
        // value's a.
        return when (this) {
            is SingleVariant -> value.a(other.wrapped as? xc2, resolver, otherResolver)
            is GroupVariant -> value.a(other.wrapped as? bd2, resolver, otherResolver)
        }
    }

    /**
     * Set by the first hash() call and returned directly after that.
     */
    private var cachedHash: Int? = null

    override fun hash(): Int {
        cachedHash?.let { return it }

        val classNameHash = this::class.hashCode()
        val objectHash = when (this) {
            is SingleVariant -> value.hash()
            is GroupVariant -> value.hash()
        }
        // The result is the concrete variant class hash plus the wrapped value's hash.
        return (classNameHash + objectHash)
            .also { cachedHash = it }
    }

    companion object {
        private val parser: (
        ParsingEnvironment,
        JSONObject
    ) -> DrawableTemplate = { env, json -> fromJson(env, json) }

        @Throws(ParsingException::class)
        fun fromJson(
            env: ParsingEnvironment,
            json: JSONObject
        ): DrawableTemplate {
            return builtInParserComponent.A8().value.a(env, json)
        }
    }

    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.A8().value.b(builtInParsingContext, this)
    }
}
