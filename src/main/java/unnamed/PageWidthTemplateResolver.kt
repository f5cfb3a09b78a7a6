/*
 * Resolves the page_width field of a FontFamilyTemplate from JSON data with the component's
 * validator and parser, and wraps the resulting value in a ColorExpression.
 */
package unnamed

import com.yandex.div.internal.parser.JsonFieldResolver
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver
import org.json.JSONObject

class PageWidthTemplateResolver(
    private val component: ParsingComponent
) : TemplateResolver<JSONObject, FontFamilyTemplate, ColorExpression> {
    override fun resolve(context: ParsingContext, template: FontFamilyTemplate, data: JSONObject): ColorExpression {
        // page_width is the JSON key read from data for template.field.
        return ColorExpression(JsonFieldResolver.resolve<JSONObject, PageWidthValue>(context,
            template.field, data, "page_width",
            component.pageWidthValidator,
            component.pageWidthParser
        ))
    }
}
