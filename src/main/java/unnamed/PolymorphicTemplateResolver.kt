/*
 * Turns a PolymorphicTemplate into a PolymorphicValue. It checks which variant the template is,
 * resolves the template's inner value with the matching resolver from ComponentRegistry, and wraps
 * the result in the same variant.
 */
package unnamed

import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver
import org.json.JSONObject

class PolymorphicTemplateResolver(
    private val component: ComponentRegistry
) : TemplateResolver<JSONObject, PolymorphicTemplate, PolymorphicValue> {
    /**
     * The when has no else branch, so it compiles only because First and Second cover every
     * template case.
     */
    override fun resolve(
        context: ParsingContext,
        template: PolymorphicTemplate,
        data: JSONObject
    ): PolymorphicValue = when (template) {
        is PolymorphicTemplate.First -> PolymorphicValue.First(
            component.first.value.resolve(context, template.value, data)
        )

        is PolymorphicTemplate.Second -> PolymorphicValue.Second(
            component.second.value.resolve(context, template.value, data)
        )
    }
}
