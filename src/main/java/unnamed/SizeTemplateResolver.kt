/*
 * Turns a SizeTemplate into a SizeValue by resolving it against JSON data. Each template case goes
 * to a resolver read from the shared ParsingComponent and cast to its concrete type. The result is
 * wrapped in the matching SizeValue case.
 */
package unnamed

import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver
import org.json.JSONObject

class SizeTemplateResolver(
    private val component: ParsingComponent,
) : TemplateResolver<JSONObject, SizeTemplate, SizeValue> {
    @Throws(ParsingException::class)
    override fun resolve(context: ParsingContext, template: SizeTemplate, data: JSONObject): SizeValue {
        // The when has no else branch, so each new SizeTemplate case needs its own branch here. A
        // resolver of another type fails the cast.
        return when (template) {
            is SizeTemplate.Infinity -> SizeValue.Infinity((component.infinityResolver.value as InfinityTemplateResolver).resolve(context, template.value, data))
            is SizeTemplate.Fixed -> SizeValue.Fixed((component.fixedResolver.value as FixedConverter.Resolver).resolve(context, template.value, data))
        }
    }
}
