/*
 * Describes the stories request: method GET_STORIES with an empty parameter map.
 */
package unnamed

/**
 * Asks the server for the stories of the stories strip, each with its slides.
 */
class StoriesRequest : ApiRequest {
    override val type: ApiMethod get() = ApiMethod.GET_STORIES
    override val parameters: Map<ParamKey, String?> get() = emptyMap()
}
