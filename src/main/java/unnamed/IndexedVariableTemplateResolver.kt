/*
 * Turns an IndexedVariableTemplate plus JSON data into a ValueVariable by resolving each template
 * field against its key. "index" is an optional integer expression converted from a number,
 * "value" uses the component's validator and parser, and "variable_name" is a string expression.
 */
package unnamed

import com.yandex.div.internal.parser.JsonFieldResolver
import com.yandex.div.internal.parser.NUMBER_TO_INT
import com.yandex.div.internal.parser.TYPE_HELPER_INT
import com.yandex.div.internal.parser.TYPE_HELPER_STRING
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver
import org.json.JSONObject

internal class IndexedVariableTemplateResolver(
    private val component: DivJsonParserComponent
) : TemplateResolver<JSONObject, IndexedVariableTemplate, ValueVariable> {

    /**
     * Unlike index, value and variable_name go through the non-optional resolvers.
     */
    override fun resolve(
        context: ParsingContext,
        template: IndexedVariableTemplate,
        data: JSONObject
    ) = ValueVariable(
        index = JsonFieldResolver.resolveOptionalExpression(context, template.indexField, data, "index", TYPE_HELPER_INT, NUMBER_TO_INT),
        value = JsonFieldResolver.resolve(context, template.valueField, data, "value", component.valueValidator, component.valueParser),
        variableName = JsonFieldResolver.resolveExpression(context, template.variableNameField, data, "variable_name", TYPE_HELPER_STRING)
    )
}
