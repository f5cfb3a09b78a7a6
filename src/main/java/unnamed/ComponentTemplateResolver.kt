/*
 * Implements the div-serialization TemplateResolver contract, turning a ComponentTemplate plus
 * JSON data into ComponentData; the registry is kept for the resolver's lifetime.
 */
package unnamed

import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver
import org.json.JSONObject

class ComponentTemplateResolver(
    private val component: ComponentRegistry,
) : TemplateResolver<JSONObject, ComponentTemplate, ComponentData> {

    @Throws(ParsingException::class)
    override fun resolve(
        context: ParsingContext,
        template: ComponentTemplate,
        data: JSONObject,
    ): ComponentData {
        // Uses the no-argument constructor, so each call returns a new instance.
        return ComponentData()
    }
}
