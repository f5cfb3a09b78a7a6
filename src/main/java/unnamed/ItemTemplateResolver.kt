/*
 * Resolves a ValidatorTemplate against JSON data by dispatching on its case to the matching
 * resolver from the parsing component and wrapping the result in the same case of
 * SerializableValue.
 */
package unnamed

import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver
import org.json.JSONObject

class ItemTemplateResolver(
    private val component: ParsingComponent
) : TemplateResolver<JSONObject, ValidatorTemplate, SerializableValue> {
    override fun resolve(context: ParsingContext, template: ValidatorTemplate, data: JSONObject): SerializableValue {
        // The when has no else branch, so any new template case must be added here too.
        return when (template) {
            is ValidatorTemplate.SecondCase -> SerializableValue.SecondCase(component.secondCaseResolver.value.resolve(context, template.value, data))
            is ValidatorTemplate.FirstCase -> SerializableValue.FirstCase(component.firstCaseResolver.value.resolve(context, template.value, data))
        }
    }
}
