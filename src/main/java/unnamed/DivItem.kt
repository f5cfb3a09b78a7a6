/*
 * Div item with no fields, serialized through the built-in parser component. isEquivalentTo only
 * checks that the other item is non-null, and every instance has the same hash, taken from the
 * class. writeToJSON uses the built-in parsing context, and parse uses the caller's environment;
 * both go through divItemParser.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class DivItem : JSONSerializable, Hashable {

    /**
     * Null until the first hash() call stores the result.
     */
    private var _hash: Int? = null

    fun isEquivalentTo(other: DivItem?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean {
        return other != null
    }

    // Computed once and cached
    override fun hash(): Int {
        _hash?.let { return it }
        val hash: Int = DivItem::class.hashCode()
        _hash = hash
        return hash
    }

    override fun writeToJSON(): JSONObject = builtInParserComponent.divItemParser.value.serialize(builtInParsingContext, this)

    companion object {
        private val CREATOR: (env: ParsingEnvironment, json: JSONObject) -> DivItem = { env, json -> DivItem.parse(env, json) }

        fun parse(env: ParsingEnvironment, json: JSONObject): DivItem = builtInParserComponent.divItemParser.value.deserialize(env, json)

    }

}
