/*
 * Maps two request shapes onto one ConfigRepository call: ActionData brings its own parameters and
 * post fields, while ApiRequest's nullable values are filtered first.
 */
package unnamed

import io.reactivex.Single

/**
 * Turns a request into a full one (URL, method, parameters by where they go) from the config that
 * ConfigRepository keeps; the caller sends it with its Retrofit service.
 */
class ResultResolverImpl(private val configRepository: ConfigRepositoryContract) : ResultResolver {

    /**
     * A form request: the values that repeat under one key go out as array fields.
     */
    override fun resolveFrom(actionData: ActionData): Single<ActionResult> {
        // apiMethod, parameters and getPostParams() are passed on as they are.
        return configRepository.getRequest(Request(actionData.apiMethod, actionData.parameters, actionData.getPostParams()))
    }

    override fun resolveTo(request: ApiRequest): Single<ActionResult> {
        val parameters = HashMap<ParamKey, String>()
        // Null values are dropped, so the map holds only keys that have a value.
        request.parameters.forEach { (key, value) -> if (value != null) parameters[key] = value }
        // No post fields are passed here, unlike in resolveFrom.
        return configRepository.getRequest(Request(request.type, parameters))
    }
}
