package unnamed

/**
 * Both calls give a ResolvedRequest, one from action data, one from an API request.
 */
internal interface ResultResolver {
    fun resolveFrom(actionData: ActionData): Single<ResolvedRequest>
    fun resolveTo(request: ApiRequest): Single<ResolvedRequest>
}
