/*
 * Holds one of two value kinds, an ExpressionBranchValue or a DoubleValue, behind a sealed type.
 * Hashing and comparison delegate to the wrapped value. Reading and writing JSON both go through
 * the built-in divValueParser, so the two directions use the same component.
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

sealed class DivValue2 : JSONSerializable, Hashable {
    
    class LeftBranch(
        val value: ExpressionBranchValue
    ) : DivValue2()
    
    class RightBranch(
        val value: DoubleValue
    ) : DivValue2()
    
    /**
     * Filled by the first hash() call and reused afterwards; concurrent first calls may each
     * compute and store the same result.
     */
    private var cachedHash: Int? = null
    
    fun unwrap(): Any = when (this) {
        is LeftBranch -> value
        is RightBranch -> value
    }
    
    override fun hash(): Int {
        return cachedHash ?: let {
            // Adding the branch class's hash offsets the two branches, so equal inner hashes
            // usually end up as different totals.
            val result = this::class.hashCode() + when (this) {
                is LeftBranch -> value.hash()
                is RightBranch -> value.hash()
            }
            cachedHash = result
            result
        }
    }
    
    override fun writeToJSON(): JSONObject {
        return getBuiltInParserComponent().divValueParser.value.serialize(
            getBuiltInParsingContext(),
            this
        )
    }
    
    fun isEquivalentTo(
        other: DivValue2?,
        resolver: ExpressionResolver,
        otherResolver: ExpressionResolver
    ): Boolean {
        if (other == null) return false
        // The other value is cast to this branch's type, so a mismatched branch hands null to the
        // inner comparison.
        return when (this) {
            is LeftBranch -> value.isEquivalentTo(
                other.unwrap() as? ExpressionBranchValue,
                resolver,
                otherResolver
            )
            is RightBranch -> value.isEquivalentTo(
                other.unwrap() as? DoubleValue,
                resolver,
                otherResolver
            )
        }
    }
    
    companion object {
        private val PARSER: Function2<ParsingEnvironment, JSONObject, DivValue2> =
            { env, it -> fromJson(env, it) }
        
        @Throws(ParsingException::class)
        fun fromJson(env: ParsingEnvironment, json: JSONObject): DivValue2 {
            return getBuiltInParserComponent().divValueParser.value.deserialize(env, json)
        }
    }
}
