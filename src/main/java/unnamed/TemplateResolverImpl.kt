/*
 * Resolves a DivChoice template against JSON data according to its variant. Each case takes that
 * variant's resolver from the component registry, resolves the template's inner value, and wraps
 * the result in the matching DivChoice case, so the output always mirrors the template's variant.
 */
package unnamed

import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver

import org.json.JSONObject

class TemplateResolverImpl(private val component: ComponentRegistry) : TemplateResolver<JSONObject, DivChoiceTemplate, DivChoice> {

    @Throws(ParsingException::class)
    override fun resolve(
        context: ParsingContext,
        template: DivChoiceTemplate,
        data: JSONObject,
    ): DivChoice {
        // Each resolver is cast to its Resolver type, so if the registry holds any other type the
        // cast throws ClassCastException.
        return when (template) {
            is DivChoiceTemplate.SingleVariant -> DivChoice.SingleVariant(
                (component.singleVariantResolver().value as SingleVariantParser.Resolver).resolve(context, template.value(), data)
            )
            is DivChoiceTemplate.ListVariant -> DivChoice.ListVariant(
                (component.listVariantResolver().value as ListVariantParser.Resolver).resolve(context, template.value(), data)
            )
        }
    }
}
