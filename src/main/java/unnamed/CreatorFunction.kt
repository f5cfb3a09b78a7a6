/*
 * A single shared function object that builds an ExpressionHolder from a ParsingEnvironment and
 * JSON by delegating to ExpressionHolder.fromJson.
 */
package unnamed

import com.yandex.div.json.ParsingEnvironment

import org.json.JSONObject

internal class CreatorFunction private constructor() :
    Function2<ParsingEnvironment, JSONObject, ExpressionHolder> {

    override fun invoke(env: ParsingEnvironment, json: JSONObject): ExpressionHolder {
        return ExpressionHolder.fromJson(env, json)
    }

    companion object {
        val INSTANCE = CreatorFunction()
    }
}
