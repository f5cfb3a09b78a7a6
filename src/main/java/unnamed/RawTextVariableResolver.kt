/*
 * Builds a RawTextVariable from JSON data by resolving the template's single field through
 * JsonFieldResolver, using the parsing context and the name "raw_text_variable". The resolved
 * value is passed unchanged into the RawTextVariable constructor.
 */
package unnamed

import com.yandex.div.internal.parser.JsonFieldResolver
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver
import org.json.JSONObject

class RawTextVariableResolver(
    private val component: ComponentRegistry
) : TemplateResolver<JSONObject, RawTextVariableTemplate, RawTextVariable> {

    override fun resolve(
        context: ParsingContext,
        template: RawTextVariableTemplate,
        data: JSONObject
    ): RawTextVariable {
        return RawTextVariable(
            JsonFieldResolver.resolve(
                context,
                template.field,
                data,
                "raw_text_variable"
            )
        )
    }
}
