/*
 * Turns a MistakeData into the request parameters for the POST_SEND_MISTAKE method. Each read of
 * parameters builds a new map.
 */
package unnamed

import java.util.HashMap

class MistakeParameters(private val params: MistakeData) : ApiRequest {

    override val parameters: Map<ParamKey, String>
        get() {
            val map = HashMap<ParamKey, String>()

            map[ParamKey.TYPE] = params.type.value
            map[ParamKey.TEXT] = params.text
            map[ParamKey.PREV] = params.prev
            map[ParamKey.NEXT] = params.next
            map[ParamKey.DESCRIPTION] = params.description
            map[ParamKey.URL] = params.url
            map[ParamKey.TITLE] = params.title
            // The entity and region values are sent as their toString forms.
            map[ParamKey.ENTITY] = params.entity.toString()

            // A region of 0 is left out of the map entirely.
            if (params.region != 0) {
                map[ParamKey.REGION] = params.region.toString()
            }

            map[ParamKey.X_APP_SESSION] = params.appSession

            return map
        }

    override val eventType: ApiMethod
        get() = ApiMethod.POST_SEND_MISTAKE


}
