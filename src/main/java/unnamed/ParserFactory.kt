/*
 * Function object that parses a DynamicValue by calling DynamicValue.parse, backing its CREATOR.
 */
package unnamed

import com.yandex.div.json.ParsingEnvironment
import org.json.JSONObject

internal object ParserFactory : (ParsingEnvironment, JSONObject) -> DynamicValue {
    override fun invoke(env: ParsingEnvironment, json: JSONObject): DynamicValue = DynamicValue.parse(env, json)
}
