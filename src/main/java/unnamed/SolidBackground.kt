/*
 * Stateless div background model whose JSON reading and writing both go through the built-in
 * parser component's solidBackgroundConverter. Instances carry no fields, so comparison and
 * hashing treat them all alike.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class SolidBackground : JSONSerializable, Hashable {

    /**
     * Resolvers are ignored: any non-null other counts as equivalent, since there is no state to
     * compare.
     */
    fun isEquivalent(other: SolidBackground?, resolver: ExpressionResolver, otherResolver: ExpressionResolver): Boolean {
        return other != null
    }

    companion object {

        private val CREATOR: Function2<ParsingEnvironment, JSONObject, SolidBackground> = { env, json -> fromJson(env, json) }

        fun fromJson(
            env: ParsingEnvironment,
            json: JSONObject
        ): SolidBackground {
            return builtInParserComponent.solidBackgroundConverter.value.parseSolidBackground(env, json)
        }
    }

    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.solidBackgroundConverter.value.serializeSolidBackground(builtInParsingContext, this)
    }

    private var cachedHash: Int? = null

    /**
     * Computed once per instance and cached; the value is the class's hashCode, so every instance
     * returns the same number.
     */
    override fun hash(): Int {
        val cachedHash = cachedHash
        if (cachedHash != null) {
            return cachedHash
        }

        val cachedHash2 = SolidBackground::class.hashCode()

        this.cachedHash = cachedHash2
        return cachedHash2
    }
}
