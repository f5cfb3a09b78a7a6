/*
 * Template holding one content field; serializing it to JSON goes through the built-in parser
 * component's content template parser with the built-in parsing context.
 */
package unnamed

import com.yandex.div.internal.template.Field
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

class ContentTemplate(
    @JvmField val content: Field<ContentValue>
) : JSONSerializable, JsonTemplate<ContentEntity> {
    override fun writeToJSON(): JSONObject {
        return builtInParserComponent.contentTemplateParser.value.toJson(builtInParsingContext, this)
    }

    /**
     * Takes an environment, optional parent, top-level flag and JSON, but throws after delegating
     * with a null field, so working templates come from the primary constructor.
     */
    constructor(
        env: ParsingEnvironment,
        parent: ContentTemplate? = null,
        topLevel: Boolean = false,
        json: JSONObject
    ) : this(Field.nullField(false)) {
        throw UnsupportedOperationException("Do not use this constructor directly.")
    }

    companion object {
        private val CREATOR: Function2<ParsingEnvironment, JSONObject, ContentTemplate> = ContentCreator
    }
}
