/*
 * Converts div elements between JSON and typed DivElement wrappers. parseBlock reads the "type"
 * string and looks up a template of that name in the context. A found template may replace the
 * type, and the method then hands the JSON and the template's value to the matching parser held by
 * ComponentRegistry, wrapping the result. serializeBlock goes the other way, choosing the parser
 * by wrapper subclass. The untyped Serializer and Deserializer overrides cast their input and
 * delegate to these two methods.
 */
package unnamed

import com.yandex.div.internal.parser.JsonPropertyParser
import com.yandex.div.json.ParsingException
import com.yandex.div.json.typeMismatch
import com.yandex.div.serialization.Deserializer
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.Serializer

import org.json.JSONObject

/**
 * component supplies one template parser per element kind, and each one is reached through .value
 * at the point of use.
 */
class BlockJsonConverter(private val component: ComponentRegistry) : Serializer, Deserializer {

    @Throws(ParsingException::class)
    fun parseBlock(
        context: ParsingContext,
        data: JSONObject
    ): DivElement {
        // type is a var because a matching template can replace it before dispatch.
        var type: String = JsonPropertyParser.readString(context, data, "type")
        // Templates are keyed by the raw type string. An entry that is not a DivElement is treated
        // like no template, because the safe cast yields null.
        val template = context.templates[type] as? DivElement
        // A matching template may override the element type.
        template?.elementType?.let { type = it }
        // Each branch casts the template's value to the template class for that kind; with no
        // template, null is passed and the parser works from data alone. A template whose element
        // type is "text" must therefore carry a DivTextTemplate.
        when (type) {
            "image" -> return DivElement.DivImageElement(
                component.imageTemplateParser.value.deserialize(context, template?.value() as ImageTemplate?, data)
            )
            "gif" -> return DivElement.DivGifElement(
                component.gifTemplateParser.value.deserialize(context, template?.value() as DivGifTemplate?, data)
            )
            "text" -> return DivElement.DivTextElement(
                component.textTemplateParser.value.deserialize(context, template?.value() as DivTextTemplate?, data)
            )
            "separator" -> return DivElement.DivSeparatorElement(
                component.separatorTemplateParser.value.deserialize(context, template?.value() as DivSeparatorTemplate?, data)
            )
            "container" -> return DivElement.DivContainerElement(
                component.containerTemplateParser.value.deserialize(context, template?.value() as DivContainerTemplate?, data)
            )
            "grid" -> return DivElement.DivGridElement(
                component.gridTemplateParser.value.deserialize(context, template?.value() as DivGridTemplate?, data)
            )
            "gallery" -> return DivElement.DivGalleryElement(
                component.galleryTemplateParser.value.deserialize(context, template?.value() as DivGalleryTemplate?, data)
            )
            "pager" -> return DivElement.DivPagerElement(
                component.pagerTemplateParser.value.deserialize(context, template?.value() as DivPagerTemplate?, data)
            )
            "tabs" -> return DivElement.DivTabsElement(
                component.tabsTemplateParser.value.deserialize(context, template?.value() as DivTabsTemplate?, data)
            )
            "state" -> return DivElement.DivStateElement(
                component.stateTemplateParser.value.deserialize(context, template?.value() as DivStateTemplate?, data)
            )
            "custom" -> return DivElement.DivCustomElement(
                component.customTemplateParser.value.deserialize(context, template?.value() as DivCustomTemplate?, data)
            )
            "indicator" -> return DivElement.DivIndicatorElement(
                component.indicatorTemplateParser.value.deserialize(context, template?.value() as DivIndicatorTemplate?, data)
            )
            "slider" -> return DivElement.DivSliderElement(
                component.sliderTemplateParser.value.deserialize(context, template?.value() as DivSliderTemplate?, data)
            )
            "switch" -> return DivElement.DivSwitchElement(
                component.switchTemplateParser.value.deserialize(context, template?.value() as DivSwitchTemplate?, data)
            )
            "input" -> return DivElement.DivInputElement(
                component.inputTemplateParser.value.deserialize(context, template?.value() as DivInputTemplate?, data)
            )
            "select" -> return DivElement.DivSelectElement(
                component.selectTemplateParser.value.deserialize(context, template?.value() as DivSelectTemplate?, data)
            )
            "video" -> return DivElement.DivVideoElement(
                component.videoTemplateParser.value.deserialize(context, template?.value() as DivVideoTemplate?, data)
            )
        }
        // This is reached only when no branch matched. An unknown type such as "button" ends in
        // the exception built by typeMismatch for the "type" field.
        throw typeMismatch(data, "type", type)
    }

    /**
     * The when has no else, so it compiles only while every DivElement subclass is listed. Adding
     * a kind means adding a branch here and a string branch in parseBlock.
     */
    @Throws(ParsingException::class)
    fun serializeBlock(
        context: ParsingContext,
        classs: DivElement
    ): JSONObject {
        // Only the wrapped value goes to the parser, so no template is involved when writing.
        return when (classs) {
            is DivElement.DivImageElement -> component.imageTemplateParser.value.serialize(context, classs.value)
            is DivElement.DivGalleryElement -> component.galleryTemplateParser.value.serialize(context, classs.value)
            is DivElement.DivGridElement -> component.gridTemplateParser.value.serialize(context, classs.value)
            is DivElement.DivPagerElement -> component.pagerTemplateParser.value.serialize(context, classs.value)
            is DivElement.DivTabsElement -> component.tabsTemplateParser.value.serialize(context, classs.value)
            is DivElement.DivStateElement -> component.stateTemplateParser.value.serialize(context, classs.value)
            is DivElement.DivCustomElement -> component.customTemplateParser.value.serialize(context, classs.value)
            is DivElement.DivIndicatorElement -> component.indicatorTemplateParser.value.serialize(context, classs.value)
            is DivElement.DivSliderElement -> component.sliderTemplateParser.value.serialize(context, classs.value)
            is DivElement.DivSwitchElement -> component.switchTemplateParser.value.serialize(context, classs.value)
            is DivElement.DivInputElement -> component.inputTemplateParser.value.serialize(context, classs.value)
            is DivElement.DivSelectElement -> component.selectTemplateParser.value.serialize(context, classs.value)
            is DivElement.DivVideoElement -> component.videoTemplateParser.value.serialize(context, classs.value)
            is DivElement.DivTextElement -> component.textTemplateParser.value.serialize(context, classs.value)
            is DivElement.DivSeparatorElement -> component.separatorTemplateParser.value.serialize(context, classs.value)
            is DivElement.DivContainerElement -> component.containerTemplateParser.value.serialize(context, classs.value)
            is DivElement.DivGifElement -> component.gifTemplateParser.value.serialize(context, classs.value)
        }
    }

    override fun deserialize(
        context: ParsingContext,
        data: Any
    ): Any {
        // data must be a JSONObject; any other type fails the cast before parsing starts.
        return parseBlock(context, data as JSONObject)
    }

    override fun serialize(context: ParsingContext, data: Any): Any {
        // data must be a DivElement; any other type fails the cast before serialization.
        return serializeBlock(context, data as DivElement)
    }
}
