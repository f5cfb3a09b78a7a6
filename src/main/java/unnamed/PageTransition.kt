/*
 * Models a page transition as either a slide or an overlap variant, each carrying its own value.
 * The type string and raw value come from matching on the variant. Turning a transition into JSON
 * and back both go through the same built-in template parser.
 */
package unnamed

import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

sealed class PageTransition : JSONSerializable, JsonTemplate<DynamicValue> {
    class SlideTransition(public val value: SlideTransitionValue) : PageTransition()

    class OverlapTransition(public val value: OverlapTransitionValue) : PageTransition()

    /**
     * The sealed class makes this match exhaustive, so adding a variant requires a new string
     * here.
     */
    public fun getType(): String = when (this) {
        is SlideTransition -> "slide"
        is OverlapTransition -> "overlap"
    }

    public fun value(): Any = when (this) {
        is SlideTransition -> value
        is OverlapTransition -> value
    }

    /**
     * Serializes through the built-in parser using the built-in parsing context.
     */
    public override fun writeToJSON(): JSONObject =
        getBuiltInParserComponent().pageTransitionTemplateParser.value.serialize(getBuiltInParsingContext(), this)

    public companion object {
        // Lets callers pass parsing as a function taking environment and JSON.
        private val CREATOR: (env: ParsingEnvironment, it: JSONObject) -> PageTransition =
            { env, it -> parse(env, json = it) }

        // Parser failures surface as ParsingException.
        @Throws(ParsingException::class)
        public fun parse(env: ParsingEnvironment, topLevel: Boolean = false, json: JSONObject): PageTransition =
            getBuiltInParserComponent().pageTransitionTemplateParser.value.deserialize(env, json)
    }
}
