/*
 * Function object that StringFieldTemplate's CREATOR uses to build a template from an environment
 * and JSON.
 */
package unnamed

import com.yandex.div.json.ParsingEnvironment
import org.json.JSONObject

internal object StringTemplateCreator : (ParsingEnvironment, JSONObject) -> StringFieldTemplate {
    override fun invoke(env: ParsingEnvironment, json: JSONObject): StringFieldTemplate {
        return StringFieldTemplate(env, json = json)
    }
}
