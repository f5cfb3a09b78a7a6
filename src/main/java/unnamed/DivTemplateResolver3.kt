/*
 * Resolves a DivValueTemplate against JSON data into the matching DivValue by checking the
 * template's subtype. Div templates go to the registry's div template resolver and Collection
 * templates go to its collection resolver. Each result is wrapped back in the matching DivValue
 * case.
 */
package unnamed

import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver
import org.json.JSONObject

class DivTemplateResolver3(
    private val component: ComponentRegistry
) : TemplateResolver<JSONObject, DivValueTemplate, DivValue> {

    /**
     * A ParsingException from either resolver reaches the caller unchanged. Because this when is
     * an expression with no else, these two branches must cover every template case.
     */
    @Throws(ParsingException::class)
    override fun resolve(
        context: ParsingContext,
        template: DivValueTemplate,
        data: JSONObject
    ): DivValue = when (template) {
        is DivValueTemplate.Div -> DivValue.Div(
            component.divTemplateResolver().value.resolve(
                context,
                template.value,
                data
            )
        )

        is DivValueTemplate.Collection -> DivValue.Collection(
            component.divCollectionResolver().value.resolve(
                context,
                template.value,
                data
            )
        )
    }
}
