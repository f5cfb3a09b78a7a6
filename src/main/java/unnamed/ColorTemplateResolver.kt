/*
 * Turns a SolidBackgroundValue template plus JSON data into a ColorValue. The template's color
 * field is resolved as an expression under the "color" key. Strings are converted to color ints
 * and validated by the color type helper.
 */
package unnamed

import com.yandex.div.internal.parser.JsonFieldResolver
import com.yandex.div.internal.parser.STRING_TO_COLOR_INT
import com.yandex.div.internal.parser.TYPE_HELPER_COLOR
import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver
import org.json.JSONObject

class ColorTemplateResolver(private val component: ComponentRegistry) :
    TemplateResolver<JSONObject, SolidBackgroundValue, ColorValue> {

    @Throws(ParsingException::class)
    override fun resolve(context: ParsingContext, template: SolidBackgroundValue, data: JSONObject): ColorValue {
        val color = JsonFieldResolver.resolveExpression(
            context, template.color, data, "color",
            TYPE_HELPER_COLOR, STRING_TO_COLOR_INT
        )
        return ColorValue(color)
    }
}
