/*
 * Describes a GET_POSTS request and turns its constructor fields into string parameters, building
 * a new map on each access.
 */
package unnamed

import java.util.HashMap

class PostsRequest(
    private val recordId: Long,
    private val lastTime: Long,
    private val regionId: Int
) : ApiRequest {
    override val type: ApiMethod
        get() = ApiMethod.GET_POSTS

    override val parameters: Map<ParamKey, String>
        get() {
            val list = HashMap<ParamKey, String>()
            list[ParamKey.RECORD_ID] = recordId.toString()
            list[ParamKey.LAST_TIME] = lastTime.toString()
            // A regionId of 0 leaves out REGION_ID, while 5 adds "5"; record id and last time are
            // always sent.
            if (regionId != 0) {
                list[ParamKey.REGION_ID] = regionId.toString()
            }
            return list
        }
}
