/*
 * Resolves a DivItemTemplate against JSON data into a DivItem for the template parsing framework;
 * resolve ignores its context, template and data and returns a new default DivItem.
 */
package unnamed

import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver

import org.json.JSONObject

internal class DivCollectionResolver(
    private val component: ComponentRegistry
): TemplateResolver<JSONObject, DivItemTemplate, DivItem> {
    @Throws(ParsingException::class)
    override fun resolve(context: ParsingContext, template: DivItemTemplate, data: JSONObject): DivItem {
        return DivItem()
    }
}
