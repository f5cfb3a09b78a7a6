/*
 * A sealed wrapper that holds either a RegexTemplate or an ExpressionTemplate. kind gives the
 * matching "regex" or "expression" tag, and value() returns the held template. Writing to JSON and
 * parsing both call serialize or deserialize on builtInParserComponent.n4().value, so this class
 * contains no JSON logic of its own.
 */
package unnamed

import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

sealed class RegexOrExpression : JSONSerializable, JsonTemplate<ResolvedRegexOrExpression> {

    class Regex(val value: RegexTemplate) : RegexOrExpression()

    class Expression(val value: ExpressionTemplate) : RegexOrExpression()

    /**
     * Both when blocks are exhaustive over the two sealed subclasses, so adding a subclass makes
     * the compiler demand an update here and in value().
     */
    val kind: String
        get() = when (this) {
            is Regex -> "regex"
            is Expression -> "expression"
        }

    fun value(): Any = when (this) {
        is Regex -> value
        is Expression -> value
    }

    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.n4().value.serialize(builtInParsingContext, this)
    }

    companion object {
        private val creator: (ParsingEnvironment, JSONObject) -> RegexOrExpression = { env, it ->
            parse(env, json = it)
        }

        fun parse(env: ParsingEnvironment, topLevel: Boolean = false, json: JSONObject): RegexOrExpression {
            return builtInParserComponent.n4().value.deserialize(env, json)
        }
    }
}
