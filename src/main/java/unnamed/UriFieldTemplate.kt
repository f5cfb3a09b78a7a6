/*
 * A Div JSON template holds a parameter name field and a Uri expression field. writeToJSON
 * delegates serialization to a parser taken from the built-in parser component. The JSON
 * constructor always throws, so working instances come only from the primary constructor.
 */
package unnamed

import android.net.Uri
import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class UriFieldTemplate(
    name: Field<String>,
    value: Field<Expression<Uri>>
) : JSONSerializable, JsonTemplate<UriField> {

    /**
     * Parameter name */
    @JvmField
    val nameField: Field<String> = name

    /**
     * Parameter value */
    @JvmField
    val valueField: Field<Expression<Uri>> = value

    constructor(
        env: ParsingEnvironment,
        fixedValue: UriFieldTemplate? = null,
        parent: Boolean = false,
        json: JSONObject
    ) : this(Field.nullField(false), Field.nullField(false)) {
        // The delegation to the primary constructor runs first with null fields, and then this
        // exception always follows.
        throw UnsupportedOperationException("Do not use this constructor directly.")
    }

    override fun writeToJSON(): JSONObject {
        // The component's value is cast to UriFieldTemplateParser, and the cast throws
        // ClassCastException if it holds a different type.
        return (builtInParserComponent.ka().value as UriFieldTemplateParser).serialize(builtInParsingContext, this)
    }

    companion object {
        /**
         * Calls the constructor that always throws, so invoking CREATOR never yields an instance.
         */
        private val CREATOR: (ParsingEnvironment, JSONObject) -> UriFieldTemplate =
            { env, it -> UriFieldTemplate(env, json = it) }
    }
}
