/*
 * A function object that forwards an environment and JSON to SerializableValue.parse.
 */
package unnamed

import com.yandex.div.json.ParsingEnvironment
import org.json.JSONObject

internal object ParseAction : Function2<ParsingEnvironment, JSONObject, SerializableValue> {
    override fun invoke(env: ParsingEnvironment, json: JSONObject) = SerializableValue.parse(env, json)
}
