/*
 * Wraps one of seventeen element-template types in a sealed class, so callers can switch on the
 * element kind exhaustively. getElementType maps each wrapper to its type string, and getElement
 * unwraps the held template. Both JSON directions go through the built-in parser component's
 * element template parser. writeToJSON serializes with the built-in parsing context, and parse
 * reads a block from the given environment.
 */
package unnamed

import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

/**
 * Template of a single div element; each subclass wraps the template of one element type.
 */
sealed class DivElement : JSONSerializable, JsonTemplate<DivEntity> {

    /**
     * This when is exhaustive over the sealed subclasses, so a new subclass does not compile until
     * it gets a name here. For example, a DivGridElement yields "grid".
     */
    fun getElementType(): String = when (this) {
        is DivImageElement -> "image"
        is DivGifElement -> "gif"
        is DivTextElement -> "text"
        is DivSeparatorElement -> "separator"
        is DivContainerElement -> "container"
        is DivGridElement -> "grid"
        is DivGalleryElement -> "gallery"
        is DivPagerElement -> "pager"
        is DivTabsElement -> "tabs"
        is DivStateElement -> "state"
        is DivCustomElement -> "custom"
        is DivIndicatorElement -> "indicator"
        is DivSliderElement -> "slider"
        is DivSwitchElement -> "switch"
        is DivInputElement -> "input"
        is DivSelectElement -> "select"
        is DivVideoElement -> "video"
    }

    /**
     * Returns the wrapped template as Any, so a caller needs its own check or cast to use the
     * concrete template type.
     */
    fun getElement(): Any = when (this) {
        is DivImageElement -> value
        is DivGifElement -> value
        is DivTextElement -> value
        is DivSeparatorElement -> value
        is DivContainerElement -> value
        is DivGridElement -> value
        is DivGalleryElement -> value
        is DivPagerElement -> value
        is DivTabsElement -> value
        is DivStateElement -> value
        is DivCustomElement -> value
        is DivIndicatorElement -> value
        is DivSliderElement -> value
        is DivSwitchElement -> value
        is DivInputElement -> value
        is DivSelectElement -> value
        is DivVideoElement -> value
    }

    /**
     * Each subclass holds exactly one template in value and adds no other state.
     */
    class DivImageElement(val value: ImageTemplate) : DivElement()

    class DivGifElement(val value: GifTemplate) : DivElement()

    class DivTextElement(val value: TextTemplate) : DivElement()

    class DivSeparatorElement(val value: SeparatorTemplate) : DivElement()

    class DivContainerElement(val value: ContainerTemplate) : DivElement()

    class DivGridElement(val value: GridTemplate) : DivElement()

    class DivGalleryElement(val value: GalleryTemplate) : DivElement()

    class DivPagerElement(val value: PagerTemplate) : DivElement()

    class DivTabsElement(val value: TabsTemplate) : DivElement()

    class DivStateElement(val value: StateTemplate) : DivElement()

    class DivCustomElement(val value: CustomTemplate) : DivElement()

    class DivIndicatorElement(val value: IndicatorTemplate) : DivElement()

    class DivSliderElement(val value: SliderTemplate) : DivElement()

    class DivSwitchElement(val value: SwitchTemplate) : DivElement()

    class DivInputElement(val value: InputTemplate) : DivElement()

    class DivSelectElement(val value: SelectTemplate) : DivElement()

    class DivVideoElement(val value: VideoTemplate) : DivElement()

    /**
     * Serializes through the same element template parser that parse uses, with the shared
     * built-in parsing context rather than one supplied by the caller.
     */
    override fun writeToJSON(): JSONObject =
        builtInParserComponent.getElementTemplateParser().value.serializeBlock(builtInParsingContext, this)

    companion object {
        /**
         * Function form of parse with isTopLevel left at false, usable wherever a
         * (ParsingEnvironment, JSONObject) function is expected.
         */
        private val elementParser: (ParsingEnvironment, JSONObject) -> DivElement =
            { env, json -> parse(env, json = json) }

        @Throws(ParsingException::class)
        fun parse(
            env: ParsingEnvironment,
            isTopLevel: Boolean = false,
            json: JSONObject
        ): DivElement {
            // Delegates to parseBlock. Any ParsingException it throws propagates to the caller, as
            // the annotation declares.
            return builtInParserComponent.getElementTemplateParser().value.parseBlock(env, json)
        }
    }
}
