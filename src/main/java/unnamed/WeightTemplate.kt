/*
 * Template holding a weight field as a Double expression, written to JSON through
 * WeightJsonParser.TemplateParser.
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

class WeightTemplate(
    @JvmField val weight: Field<Expression<Double>>,
) : JSONSerializable, JsonTemplate<WeightEntity> {

    override fun writeToJSON(): JSONObject {
        val component = getBuiltInParserComponent().Z4().value as WeightJsonParser.TemplateParser
        return component.serialize(getBuiltInParsingContext(), this)
    }

    /**
     * Matches the signature that WeightParserFactory calls. It delegates to the primary
     * constructor with a null field and then always throws UnsupportedOperationException, so
     * neither that factory nor CREATOR can build an instance.
     */
    constructor(
        env: ParsingEnvironment,
        parent: WeightTemplate? = null,
        topLevel: Boolean = false,
        json: JSONObject,
    ) : this(Field.nullField(false)) {
        throw UnsupportedOperationException("Do not use this constructor directly.")
    }

    companion object {
        private val CREATOR: (ParsingEnvironment, JSONObject) -> WeightTemplate = WeightParserFactory
    }
}
