/*
 * Represents a scale mode as one of two variants, Default or Stretch, each wrapping its own
 * settings object, and converts it to and from JSON. Both parse and writeToJSON cast the value of
 * builtInParserComponent.scaleModeSerializer() to ScaleModeSerializer and delegate to it. parse
 * passes only env and json on, so atomic has no effect.
 */
package unnamed

import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.JsonTemplate
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.ParsingException
import com.yandex.div.serialization.builtInParserComponent
import com.yandex.div.serialization.builtInParsingContext
import org.json.JSONObject

sealed class ScaleMode: JSONSerializable, JsonTemplate<ScaleModeValue> {

    class Default(private val value: DefaultModeSettings): ScaleMode()
      {
        fun getValue(): DefaultModeSettings = value
    }


    class Stretch(private val value: StretchModeSettings): ScaleMode()
    {

        fun getValue():StretchModeSettings= value
    }

    /**
     * Every variant other than Default is reported as stretch; in this sealed class that can only
     * be Stretch.
     */
    fun describeKind(): String {
        return when(this) {
            is Default -> """default"""
            else -> """stretch"""
        }
    }



    /**
     * Returns the wrapped settings of whichever variant this is, typed as Any.
     */
    fun getValue2(): Any {
        return when(this) {
            is Default -> getValue()
            is Stretch -> getValue()
        }
    }

companion object {

private val parser: Function2<ParsingEnvironment, JSONObject, ScaleMode> = { env,it->parse(env,false,it) }

@Throws(ParsingException::class)
fun parse( env: ParsingEnvironment, atomic:Boolean=false, json: JSONObject):ScaleMode{
    return (builtInParserComponent.scaleModeSerializer().value as ScaleModeSerializer).deserialize(env, json)
}

}

    override fun writeToJSON(): JSONObject {
        return (builtInParserComponent.scaleModeSerializer().value as ScaleModeSerializer).serialize(builtInParsingContext, this);

    }
}
