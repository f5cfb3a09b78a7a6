/*
 * Builds the fixed request for the commenting rules; its parameters never change, so one instance
 * serves any call.
 */
package unnamed

/**
 * Requests the static page named "rules", the rules for commenting.
 */
class CommentsRulesRequest : ApiRequest {
    override val type: ApiMethod
        get() = ApiMethod.GET_STATIC_PAGE

    override val parameters: Map<ParamKey, String>
        get() = mapOf(ParamKey.NAME to "rules")
}
