/*
 * Exposes LongValue2 parsing as a two-argument function that passes each call on to
 * LongValue2.fromJson.
 */
package unnamed

import com.yandex.div.json.ParsingEnvironment
import org.json.JSONObject

internal object CreatorFunction : Function2<ParsingEnvironment, JSONObject, LongValue2> {
    override fun invoke(env: ParsingEnvironment, json: JSONObject) = LongValue2.fromJson(env, json)
}
