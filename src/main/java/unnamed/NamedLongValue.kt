/*
 * A name paired with a Long expression. It is serialized and parsed through the built-in parser
 * component. equalsByValue evaluates each expression with its own resolver. hash() is built from
 * the expression object rather than its evaluated value and is cached after the first call.
 */
package unnamed

import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.expressions.Expression
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class NamedLongValue(
    @JvmField
    val name: String,
    @JvmField
    val value: Expression<Long>,
) : JSONSerializable, Hashable {

    private var _hash: Int? = null

    public fun equalsByValue(
        other: NamedLongValue?,
        resolver: ExpressionResolver,
        otherResolver: ExpressionResolver,
    ): Boolean {
        if (other == null) return false
        // Example: two different expressions that both evaluate to 5 under their resolvers compare
        // equal if the names match.
        return name == other.name && value.evaluate(resolver) == other.value.evaluate(otherResolver)
    }

    public override fun hash(): Int {
        // Both fields are vals, so the first computed hash stays valid.
        _hash?.let { return it }
        val result = NamedLongValue::class.hashCode() + name.hashCode() + value.hashCode()
        _hash = result
        return result
    }


    public override fun writeToJSON(): JSONObject {
        return builtInParserComponent.namedLongValueJsonParser().value.serialize(builtInParsingContext, this)
    }
    
    
    companion object {
        
        public fun fromJson(env: ParsingEnvironment, json: JSONObject): NamedLongValue {
            return builtInParserComponent.namedLongValueJsonParser().value.deserialize(env, json)
        }

        private val CREATOR: (ParsingEnvironment, JSONObject) -> NamedLongValue = NamedLongValueCreator
    }
}
