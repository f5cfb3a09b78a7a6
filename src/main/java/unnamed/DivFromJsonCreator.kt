/*
 * Function object that builds a DivWrapper from JSON by calling DivWrapper.fromJson.
 */
package unnamed

import com.yandex.div.json.ParsingEnvironment
import org.json.JSONObject

internal object DivFromJsonCreator : Function2<ParsingEnvironment, JSONObject, DivWrapper> {
    override fun invoke(env: ParsingEnvironment, json: JSONObject) = DivWrapper.fromJson(env, json)
}
