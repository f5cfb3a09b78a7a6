/*
 * Models a JSON entity with no fields of its own; parsing and writing are both delegated to the k5
 * serializer of the built-in parser component.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

internal class JsonEntity : JSONSerializable, Hashable {
    override fun writeToJSON(): JSONObject =
        getBuiltInParserComponent().k5().value.write(getBuiltInParsingContext(), this)

    private var cachedHash: Int? = null

    /**
     * Any non-null other counts as a match, and neither resolver is consulted.
     */
    fun matches(
        other: JsonEntity?,
        resolver: ExpressionResolver,
        otherResolver: ExpressionResolver
    ): Boolean = other != null

    /**
     * The hash depends only on the class, not on instance state, and is computed once and then
     * cached.
     */
    override fun hash(): Int = cachedHash ?: JsonEntity::class.hashCode().also {
        cachedHash = it
    }

    companion object {
        private val parser: (ParsingEnvironment, JSONObject) -> JsonEntity = { env, it -> fromJson(env, it) }

        fun fromJson(env: ParsingEnvironment, json: JSONObject): JsonEntity =
            getBuiltInParserComponent().k5().value.parse(env, json)
    }
}
