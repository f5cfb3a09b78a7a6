/*
 * Describes the menu API request, which sends no parameters.
 */
package unnamed

class GetMenuRequest : ApiRequest {
    override val type: ApiMethod = ApiMethod.GET_MENU
    override val parameters: Map<ParamKey, String>
        get() = emptyMap()
}
