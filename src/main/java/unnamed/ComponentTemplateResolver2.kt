/*
 * Resolves a Variable2 template against JSON data into the matching JsonValue, handing each
 * variant to the resolver of the same kind held by the ComponentRegistry.
 */
package unnamed

import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver
import org.json.JSONObject

class ComponentTemplateResolver2(
    private val component: ComponentRegistry
) : TemplateResolver<JSONObject, Variable2, JsonValue> {

    /**
     * Because this when is used as an expression with no else branch, it compiles only while it
     * covers every Variable2 subtype, so any new subtype needs its own branch here. Each branch
     * passes the context and data through unchanged and wraps the result in the JsonValue variant
     * of the same name. UrlValue is the only branch whose resolver is uriTemplateResolver.
     */
    override fun resolve(context: ParsingContext, template: Variable2, data: JSONObject) =
        when (template) {
            is Variable2.StringValue -> JsonValue.StringValue(
                component.stringValueResolver.value.resolve(context, template.value, data)
            )
            is Variable2.IntegerValue -> JsonValue.IntegerValue(
                component.integerValueResolver.value.resolve(context, template.value, data)
            )
            is Variable2.NumberValue -> JsonValue.NumberValue(
                component.numberValueResolver.value.resolve(context, template.value, data)
            )
            is Variable2.ColorValue -> JsonValue.ColorValue(
                component.colorValueResolver.value.resolve(context, template.value, data)
            )
            is Variable2.BooleanValue -> JsonValue.BooleanValue(
                component.booleanValueResolver.value.resolve(context, template.value, data)
            )
            is Variable2.UrlValue -> JsonValue.UrlValue(
                component.uriTemplateResolver.value.resolve(context, template.value, data)
            )
            is Variable2.DictValue -> JsonValue.DictValue(
                component.dictValueResolver.value.resolve(context, template.value, data)
            )
            is Variable2.ArrayValue -> JsonValue.ArrayValue(
                component.arrayValueResolver.value.resolve(context, template.value, data)
            )
        }
}
