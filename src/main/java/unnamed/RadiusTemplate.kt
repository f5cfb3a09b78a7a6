/*
 * Holds the radius of a Radius template as an expression-valued Field and turns it back into JSON.
 * Serialization is delegated to a serializer taken from the built-in parser component, together
 * with the built-in parsing context.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

class RadiusTemplate(
    @JvmField val radius: Field<Expression<Long>>
) : JSONSerializable, JsonTemplate<Radius> {

    constructor(
        env: ParsingEnvironment,
        parent: RadiusTemplate? = null,
        topLevel: Boolean = false,
        json: JSONObject
    ) : this(Field.nullField(false)) {
        // Every call to this JSON constructor throws, so working instances come only from the
        // primary constructor.
        throw UnsupportedOperationException("Do not use this constructor directly.")
    }

    override fun writeToJSON(): JSONObject {
        return getBuiltInParserComponent().J1().value.serialize(getBuiltInParsingContext(), this)
    }

    companion object {
        private val CREATOR: (ParsingEnvironment, JSONObject) -> RadiusTemplate =
            { env, it -> RadiusTemplate(env, json = it) }
    }
}
