/*
 * Template holding unresolved name and value fields, typed against ResolvedStringField.
 * Serialization goes through the built-in parser component's string field template parser.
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

class StringFieldTemplate : JSONSerializable, JsonTemplate<ResolvedStringField> {

    @JvmField
    public val name: Field<String>
    @JvmField
    public val value: Field<Expression<String>>

    constructor(
        env: ParsingEnvironment,
        parent: StringFieldTemplate? = null,
        topLevel: Boolean = false,
        json: JSONObject
    ) : this(Field.nullField(false), Field.nullField(false)) {
        // This constructor first delegates with two null fields and then always throws
        // UnsupportedOperationException.
        throw UnsupportedOperationException("Do not use this constructor directly.")
    }

    /**
     * Builds a template from ready Field objects. This is the constructor that completes.
     */
    constructor(
        name: Field<String>,
        value: Field<Expression<String>>
    ) {
        this.name = name
        this.value = value
    }
    
    public override fun writeToJSON(): JSONObject = builtInParserComponent.stringFieldTemplateJsonParser().value.serialize(builtInParsingContext, this)
    
    companion object {

        private val CREATOR: (ParsingEnvironment, JSONObject) -> StringFieldTemplate = StringTemplateCreator
    }
}
