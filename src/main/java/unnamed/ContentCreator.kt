/*
 * Function object that builds a ContentTemplate from an environment and JSON through the
 * template's secondary constructor.
 */
package unnamed

import com.yandex.div.json.ParsingEnvironment
import org.json.JSONObject

internal object ContentCreator : Function2<ParsingEnvironment, JSONObject, ContentTemplate> {
    override fun invoke(env: ParsingEnvironment, json: JSONObject): ContentTemplate {
        return ContentTemplate(env, json = json)
    }
}
