/*
 * A JSON template for a size that is either a fixed long value or an infinity value. value() and
 * getTypeName() both branch on which variant this is. Reading and writing both go through the
 * built-in parser component's range template converter. fromJson does not read isTopLevel, and
 * CREATOR forwards only env and json to it.
 */
package unnamed

import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.getBuiltInParserComponent
import com.yandex.div.serialization.getBuiltInParsingContext
import org.json.JSONObject

sealed class SizeTemplate : JSONSerializable, JsonTemplate<SizeValue> {
    class Fixed(val value: LongValueTemplate) : SizeTemplate()
    class Infinity(val value: InfinityValueTemplate) : SizeTemplate()

    /**
     * Returns the wrapped template of whichever variant this is, typed as Any.
     */
    fun value(): Any = when (this) {
        is Infinity -> this.value
        is Fixed -> this.value
    }

    fun getTypeName(): String {
        // This when covers every subclass of the sealed class, so adding a variant needs a new
        // branch here and in value().
        return when (this) {
            is Infinity -> "infinity"
            is Fixed -> "fixed"
        }
    }

    override fun writeToJSON(): JSONObject =
        getBuiltInParserComponent().rangeJsonTemplateTemplateConverter.value.write(
            getBuiltInParsingContext(), this)

    companion object {
        private val CREATOR: (ParsingEnvironment, JSONObject) -> SizeTemplate =
            { env, json -> fromJson(env, json = json) }

        @Throws(ParsingException::class)
        fun fromJson(
            env: ParsingEnvironment,
            isTopLevel: Boolean = false,
            json: JSONObject
        ): SizeTemplate =
            getBuiltInParserComponent().rangeJsonTemplateTemplateConverter.value.parse(
                env, json)
    }
}
