/*
 * Resolves a drawable template source against JSON data. It picks the registry resolver that
 * matches the source's subtype and wraps the result in the matching DrawableTemplate case.
 */
package unnamed

import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver
import org.json.JSONObject

class ComponentResolver(private val component: ComponentRegistry) :
    TemplateResolver<JSONObject, DrawableTemplateSource, DrawableTemplate> {

    /**
     * A new DrawableTemplateSource subtype needs its own branch here, because this when must be
     * exhaustive.
     */
    @Throws(ParsingException::class)
    override fun resolve(context: ParsingContext, template: DrawableTemplateSource, data: JSONObject): DrawableTemplate =
        when (template) {
            is DrawableTemplateSource.Particles -> DrawableTemplate.Particles(component.particlesResolver.value.resolve(context, template.value, data))
            is DrawableTemplateSource.Solid -> DrawableTemplate.Solid(component.solidResolver.value.resolve(context, template.value, data))
        }
}
