/*
 * Implements TemplateResolver by returning a newly created ResolvedTemplate on every call, without
 * reading the context, template, data or component.
 */
package unnamed

import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver
import org.json.JSONObject

class TemplateDataResolver(
    private val component: ComponentRegistry
) : TemplateResolver<JSONObject, DivTemplate2, ResolvedTemplate> {
    @Throws(ParsingException::class)
    override fun resolve(
        context: ParsingContext,
        template: DivTemplate2,
        data: JSONObject
    ): ResolvedTemplate {

        return ResolvedTemplate()
    }
}
