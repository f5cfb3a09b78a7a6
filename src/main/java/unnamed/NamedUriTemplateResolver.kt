/*
 * Turns a UriFieldTemplate plus JSON data into a UriField. "name" goes through the plain field
 * resolver, while "value" is resolved as an expression typed and converted as a URI.
 */
package unnamed

import com.yandex.div.internal.parser.ANY_TO_URI
import com.yandex.div.internal.parser.JsonFieldResolver
import com.yandex.div.internal.parser.TYPE_HELPER_URI
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver
import org.json.JSONObject

internal class NamedUriTemplateResolver(
    private val component: DivJsonParserComponent
) : TemplateResolver<JSONObject, UriFieldTemplate, UriField> {

    override fun resolve(
        context: ParsingContext,
        template: UriFieldTemplate,
        data: JSONObject
    ): UriField {
        return UriField(
             name = JsonFieldResolver.resolve(context, template.nameField, data, "name"),
             value = JsonFieldResolver.resolveExpression(context, template.valueField, data, "value", TYPE_HELPER_URI, ANY_TO_URI)
        )
    }
}
