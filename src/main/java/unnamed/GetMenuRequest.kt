package unnamed

class GetMenuRequest : ApiRequest {
    override val method: ApiMethod = ApiMethod.GET_MENU
    override val parameters: Map<ParamKey, String>
        get() = emptyMap()
}
