/*
 * Resolves a color-value template against its JSON data into an IntegerValue that holds the color
 * as an Int expression.
 */
package unnamed

import com.yandex.div.internal.parser.JsonFieldResolver
import com.yandex.div.internal.parser.STRING_TO_COLOR_INT
import com.yandex.div.internal.parser.TYPE_HELPER_COLOR
import com.yandex.div.json.expressions.Expression
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver
import org.json.JSONObject

class ColorValueResolver(
    private val component: DivParsingEnvironmentComponent
): TemplateResolver<JSONObject, ColorValueTemplate, IntegerValue> {

    override fun resolve(context: ParsingContext, template: ColorValueTemplate, data: JSONObject): IntegerValue {
        // The template's value field and the "value" key of data are resolved together. The result
        // is checked with the color type helper and converted from strings with
        // STRING_TO_COLOR_INT.
        val value: Expression<Int> = JsonFieldResolver.resolveExpression(
            context,
            template.value,
            data,
            "value",
            TYPE_HELPER_COLOR,
            STRING_TO_COLOR_INT
        )
        // The result type is IntegerValue, so a color is carried as a plain Int expression with no
        // color-specific wrapper.
        return IntegerValue(
            value = value
        )
    }
}
