package unnamed

import io.reactivex.Single

/**
 * Both calls give an ActionResult, one from action data, one from an API request.
 */
interface ResultResolver {
    fun resolveFrom(actionData: ActionData): Single<ActionResult>
    fun resolveTo(request: ApiRequest): Single<ActionResult>
}
