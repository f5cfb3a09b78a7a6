/*
 * Template for a name and value pair whose fields each hold a possibly absent parsed entry,
 * serialized through the built-in parser component.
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

class NameValueEntity (
        @JvmField val name: Field<String?>,
        @JvmField val value: Field<Expression<JSONObject>?>
    ) : JSONSerializable, JsonTemplate<cd1> {
        /**
         * This parsing constructor always ends in UnsupportedOperationException after delegating
         * with null fields, so usable instances come only from the primary constructor. CREATOR
         * calls this constructor, so invoking CREATOR throws too.
         */
        constructor(
            env: ParsingEnvironment,
            parent: NameValueEntity? = null,
            topLevel: Boolean = false,
            json: JSONObject,
        ) : this(
            name = Field.nullField(false),
            value = Field.nullField(false),
        ) {
            throw UnsupportedOperationException("Do not use this constructor directly.")
        }

        override fun writeToJSON(): JSONObject = getBuiltInParserComponent().C().value.serialize(getBuiltInParsingContext(), this)

        companion object {
            private val CREATOR: kotlin.Function2<ParsingEnvironment, JSONObject, NameValueEntity> = { env, json ->
                NameValueEntity(env, json = json)
            }
        }
    }
