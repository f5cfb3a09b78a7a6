/*
 * Template for a URI value held as a Field of Uri expressions; writeToJSON serializes it through
 * the built-in uriParser.
 */
package unnamed

import android.net.Uri
import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

class UriTemplate(
    @JvmField val value: Field<Expression<Uri>>
) : JSONSerializable, JsonTemplate<UriData> {

    override fun writeToJSON(): JSONObject {
        return getBuiltInParserComponent().uriParser.value.serialize(
            getBuiltInParsingContext(), this
        )
    }

    /**
     * Matches the environment-and-JSON constructor shape but always throws
     * UnsupportedOperationException after delegating with Field.nullField(false), so instances
     * must come from the primary constructor with a ready Field.
     */
    constructor(
        env: ParsingEnvironment,
        parent: UriTemplate? = null,
        topLevel: Boolean = false,
        json: JSONObject
    ) : this(Field.nullField(false)) {
        throw UnsupportedOperationException("Do not use this constructor directly.")
    }

    companion object {
        private val creator: (ParsingEnvironment, JSONObject) -> UriTemplate =
            { env, it -> UriTemplate(env, json = it) }
    }
}
