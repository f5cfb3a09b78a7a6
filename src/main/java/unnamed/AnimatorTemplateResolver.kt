/*
 * Resolves an AnimatorTemplate against JSON data into an AnimatorValue that holds a single string
 * field.
 */
package unnamed

import com.yandex.div.internal.parser.JsonFieldResolver
import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver
import org.json.JSONObject

class AnimatorTemplateResolver(
    private val component: ComponentRegistry
) : TemplateResolver<JSONObject, AnimatorTemplate, AnimatorValue> {
    @Throws(ParsingException::class)
    override fun resolve(context: ParsingContext, template: AnimatorTemplate, data: JSONObject): AnimatorValue {
        // Looks up "animator_id" in data, with template.parent as the template's entry for that
        // field. Resolution errors reach the caller as the ParsingException declared above.
        val value = JsonFieldResolver.resolve<String>(context, template.parent, data, "animator_id")
        return AnimatorValue(value)
    }
}
