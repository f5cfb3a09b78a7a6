/*
 * Implements the serialization library's TemplateResolver over JSON objects, turning a DivTemplate
 * and its data into a DivEntity; each call returns a newly constructed DivEntity.
 */
package unnamed

import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver
import org.json.JSONObject

class DivTemplateResolver(private val component: ComponentRegistry) :
    TemplateResolver<JSONObject, DivTemplate, DivEntity> {
    @Throws(ParsingException::class)
    override fun resolve(context: ParsingContext, template: DivTemplate, data: JSONObject): DivEntity {
        return DivEntity()
    }
}
