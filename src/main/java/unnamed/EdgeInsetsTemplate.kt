/*
 * Holds four inset sides, each a field of an unresolved Long expression, as a JSON template for
 * EdgeInsets. Writing to JSON delegates to a serializer taken from the built-in parser component.
 * The companion holds zero-valued constant defaults for every side and a creator function.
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

class EdgeInsetsTemplate(
    @JvmField val bottom: Field<Expression<Long>>,
    @JvmField val left: Field<Expression<Long>>,
    @JvmField val right: Field<Expression<Long>>,
    @JvmField val top: Field<Expression<Long>>
) : JSONSerializable, JsonTemplate<EdgeInsets> {

    constructor(
        env: ParsingEnvironment,
        parent: EdgeInsetsTemplate? = null,
        topLevel: Boolean = false,
        json: JSONObject
    ) : this(
        Field.nullField(false),
        Field.nullField(false),
        Field.nullField(false),
        Field.nullField(false)
    ) {
        // Placeholder null fields satisfy the delegation to the primary constructor before this
        // throw; env, parent, topLevel and json are never read.
        throw UnsupportedOperationException("Do not use this constructor directly.")
    }

    /**
     * Uses the value of the component's F() entry with the shared built-in parsing context,
     * passing this template.
     */
    override fun writeToJSON() = builtInParserComponent.F().value.serialize(builtInParsingContext, this)

    companion object {
        // Each side's default is a constant expression of zero.
        private val DEFAULT_BOTTOM = Expression.constant(0.toLong())

        private val DEFAULT_LEFT = Expression.constant(0.toLong())

        private val DEFAULT_RIGHT = Expression.constant(0.toLong())

        private val DEFAULT_TOP = Expression.constant(0.toLong())

        private val CREATOR: (ParsingEnvironment, JSONObject) -> EdgeInsetsTemplate = EdgeInsetsTemplateCreator
    }
}
