/*
 * Function object building a WeightTemplate through its JSON constructor, which always throws
 * UnsupportedOperationException.
 */
package unnamed

import com.yandex.div.json.ParsingEnvironment
import org.json.JSONObject

internal object WeightParserFactory : (ParsingEnvironment, JSONObject) -> WeightTemplate {
    override fun invoke(env: ParsingEnvironment, json: JSONObject): WeightTemplate = WeightTemplate(env, json = json)
}
