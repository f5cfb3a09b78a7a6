/*
 * Models a transition as one of four variants (set, fade, scale or slide), each wrapping its own
 * data object. Serializing and parsing both go through the same chain obtained from the built-in
 * parser component.
 */
package unnamed

import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

sealed class Transition2: JSONSerializable, JsonTemplate<LayoutParams>
{
    abstract val value: Any

    /**
     * Exhaustive over the four subclasses, so adding a variant stops this when from compiling
     * until the variant is given a name.
     */
    val typeName: String
        get() = when(this)
        {
            is Set -> "set"
            is Fade -> "fade"
            is Scale -> "scale"
            is Slide -> "slide"
        }

    class Set(override val value: SetTransitionData): Transition2()
    class Fade(override val value: FadeTransitionData): Transition2()
    class Scale(override val value: ScaleTransitionData): Transition2()
    class Slide(override val value: SlideTransitionData): Transition2()

    override fun writeToJSON(): JSONObject = getBuiltInParserComponent().A1().value.serialize(getBuiltInParsingContext(), this)

    companion object
    {
        // Adapts parse to a two-argument function, always passing false for the flag.
        private val CREATOR = { environment: ParsingEnvironment, json: JSONObject ->
            Transition2.parse(environment, false, json)
        }
        // Uses the same component chain as writeToJSON; @Throws makes ParsingException a declared
        // checked exception for Java callers.
        @Throws(ParsingException::class)
        fun parse(env: ParsingEnvironment, flag: Boolean=false, json: JSONObject): Transition2 = getBuiltInParserComponent().A1().value.parse(env, json)
    }

}
