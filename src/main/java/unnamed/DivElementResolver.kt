/*
 * Resolves a parsed element template against JSON data by checking which concrete variant the
 * template is. Each branch takes that kind's resolver from the shared registry and resolves the
 * wrapped template value with the same context and data. It then wraps the result in the matching
 * resolved variant, so each template kind maps to exactly one result kind.
 */
package unnamed

import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.ParsingContext
import com.yandex.div.serialization.TemplateResolver
import org.json.JSONObject

/**
 * The per-kind resolvers are read from the registry through their value property each time a
 * matching template is resolved.
 */
internal class DivElementResolver(private val component: ComponentRegistry) : TemplateResolver<JSONObject, DivElement, ResolvedElement> {
    /**
     * A ParsingException from a per-kind resolver is not caught here and reaches the caller
     * unchanged.
     */
    @Throws(ParsingException::class)
    override fun resolve(
        context: ParsingContext,
        template: DivElement,
        data: JSONObject,
    ): ResolvedElement {
        // This when is used as an expression without an else branch, so it compiles only because
        // it covers every DivElement subtype, and any new subtype needs a branch here. For
        // example, a DivTextElement goes to the text resolver and comes back as
        // ResolvedElement.Text.
        return when (template) {
            is DivElement.DivImageElement -> ResolvedElement.Image(component.imageTemplateResolver.value.resolve(context, template.value, data))
            is DivElement.DivGifElement -> ResolvedElement.Gif(component.gifTemplateResolver.value.resolve(context, template.value, data))
            is DivElement.DivTextElement -> ResolvedElement.Text(component.textTemplateResolver.value.resolve(context, template.value, data))
            is DivElement.DivSeparatorElement -> ResolvedElement.Separator(component.separatorTemplateResolver.value.resolve(context, template.value, data))
            is DivElement.DivContainerElement -> ResolvedElement.Container(component.containerTemplateResolver.value.resolve(context, template.value, data))
            is DivElement.DivGridElement -> ResolvedElement.Grid(component.gridTemplateResolver.value.resolve(context, template.value, data))
            is DivElement.DivGalleryElement -> ResolvedElement.Gallery(component.galleryTemplateResolver.value.resolve(context, template.value, data))
            is DivElement.DivPagerElement -> ResolvedElement.Pager(component.pagerTemplateResolver.value.resolve(context, template.value, data))
            is DivElement.DivTabsElement -> ResolvedElement.Tabs(component.tabsTemplateResolver.value.resolve(context, template.value, data))
            is DivElement.DivStateElement -> ResolvedElement.State(component.stateTemplateResolver.value.resolve(context, template.value, data))
            is DivElement.DivCustomElement -> ResolvedElement.Custom(component.customTemplateResolver.value.resolve(context, template.value, data))
            is DivElement.DivIndicatorElement -> ResolvedElement.Indicator(component.indicatorTemplateResolver.value.resolve(context, template.value, data))
            is DivElement.DivSliderElement -> ResolvedElement.Slider(component.sliderTemplateResolver.value.resolve(context, template.value, data))
            is DivElement.DivSwitchElement -> ResolvedElement.Switch(component.switchTemplateResolver.value.resolve(context, template.value, data))
            is DivElement.DivInputElement -> ResolvedElement.Input(component.inputTemplateResolver.value.resolve(context, template.value, data))
            is DivElement.DivSelectElement -> ResolvedElement.Select(component.selectTemplateResolver.value.resolve(context, template.value, data))
            is DivElement.DivVideoElement -> ResolvedElement.Video(component.videoTemplateResolver.value.resolve(context, template.value, data))
        }
    }
}
