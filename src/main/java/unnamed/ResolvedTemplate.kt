/*
 * Template holding one Field of string expressions for ResolvedValue, written to JSON through the
 * t() entry of builtInParserComponent. Only the primary constructor yields an instance. The
 * parsing-style constructor always throws, and CREATOR goes through it.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

internal class ResolvedTemplate(
    @JvmField val value: Field<Expression<String>>,
) : JSONSerializable, JsonTemplate<ResolvedValue> {
    constructor(
        env: ParsingEnvironment,
        parent: ResolvedTemplate? = null,
        topLevel: Boolean = false,
        json: JSONObject
    ) : this(Field.nullField<Expression<String>>(false)) {
        // The delegation to the primary constructor with a null field runs first, then this throw,
        // so no instance escapes from this constructor.
        throw UnsupportedOperationException("Do not use this constructor directly.")
    }

    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.t().value.b(builtInParsingContext, this)
    }

    companion object {
        private val CREATOR: Function2<ParsingEnvironment, JSONObject, ResolvedTemplate> = { env, it -> ResolvedTemplate(env, json = it) }
    }

}
