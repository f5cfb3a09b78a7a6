/*
 * Resolves a stroke style template against JSON data by picking the solid or dashed resolver from
 * the component and wrapping its result in the matching StrokeStyle variant.
 */
package unnamed

import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver
import org.json.JSONObject

class DivTemplateResolver2(
    private val component: DivTemplateComponent
) : TemplateResolver<JSONObject, StrokeStyleTemplate, StrokeStyle> {
    override fun resolve(
        context: ParsingContext,
        template: StrokeStyleTemplate,
        data: JSONObject
    ): StrokeStyle {
        // The when has no else branch, so a new template subtype needs its own branch here.
        return when (template) {
            is StrokeStyleTemplate.Solid -> StrokeStyle.Solid(
                component.solidStrokeStyleResolver.value.resolve(context, template.value, data)
            )

            is StrokeStyleTemplate.Dashed -> StrokeStyle.Dashed(
                component.dashedStrokeStyleResolver.value.resolve(context, template.value, data)
            )
        }
    }
}
