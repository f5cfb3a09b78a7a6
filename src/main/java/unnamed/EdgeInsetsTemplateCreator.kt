/*
 * Function object passing only env and json to EdgeInsetsTemplate's secondary constructor, so
 * parent and topLevel take defaults.
 */
package unnamed

import com.yandex.div.json.ParsingEnvironment
import org.json.JSONObject

internal object EdgeInsetsTemplateCreator : (ParsingEnvironment, JSONObject) -> EdgeInsetsTemplate {
    override fun invoke(env: ParsingEnvironment, json: JSONObject) = EdgeInsetsTemplate(env, json = json)
}
