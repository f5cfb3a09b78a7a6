/*
 * Holds an animation's parsed fields, serializes and deserializes itself through the built-in
 * parser component, and computes a structural hash that is cached after the first call. The hash
 * starts from the class hash and adds each field's contribution, so list contents count as a sum
 * of element hashes rather than in order.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

class DivAnimationData (
    @JvmField val duration: Expression<Long>,

    @JvmField val ___listItems: List<Variable>?,

    @JvmField val id: String,

    @JvmField val ___secondaryItems: List<Variable>?,

    @JvmField val startDelay: Expression<Long>?,

    @JvmField val label: String?,
) : JSONSerializable, Hashable {

    /**
     * Reusing the cache is sound because every field is a read-only val; the first call stores its
     * result in hashCache.
     */
    override fun hash(): Int {
        var result = hashCache
        if (result != null) {
            return result
        }
        result = DivAnimationData::class.hashCode()

        result += this.duration.hashCode()

        // Null and empty lists both contribute 0, and [a, b] sums the same as [b, a], so these
        // cases hash alike.
        var ___listItemsResult = 0
        ___listItems?.let {
            for (it in it) {
                ___listItemsResult += it.hash()
            }
        }
        result += ___listItemsResult

        result += this.id.hashCode()

        var ___secondaryItemsResult = 0
        ___secondaryItems?.let {
            for (it in it) {
                ___secondaryItemsResult += it.hash()
            }
        }
        result += ___secondaryItemsResult

        // An absent startDelay or label adds 0 to the sum.
        result += this.startDelay?.hashCode() ?: 0

        result += this.label?.hashCode() ?: 0

        hashCache = result
        return result
    }

    override fun writeToJSON(): JSONObject = getBuiltInParserComponent().J8().value.serialize(getBuiltInParsingContext(), this)

    companion object Companion {
        private val DEFAULT_DURATION: Expression<Long> = Expression.constant(0L)

        private val CREATOR: Function2<ParsingEnvironment, JSONObject, DivAnimationData> = { json, env ->
            fromJson(json, env)
        }

        fun fromJson(env: ParsingEnvironment, json: JSONObject): DivAnimationData {
            return getBuiltInParserComponent().J8().value.deserialize(env, json)
        }
    }

    private var hashCache: Int? = null

}
