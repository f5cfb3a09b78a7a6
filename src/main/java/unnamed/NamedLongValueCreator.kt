/*
 * Function object that builds a NamedLongValue from JSON by calling NamedLongValue.fromJson.
 * NamedLongValue's CREATOR refers to it.
 */
package unnamed

import com.yandex.div.json.ParsingEnvironment
import org.json.JSONObject

internal object NamedLongValueCreator : (ParsingEnvironment, JSONObject) -> NamedLongValue {
    public override fun invoke(env: ParsingEnvironment, json: JSONObject): NamedLongValue {
        return NamedLongValue.fromJson(env, json)
    }
}
