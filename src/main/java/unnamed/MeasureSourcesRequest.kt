/*
 * Posts the given JSON to the outcomes/measure_sources endpoint through the client, passing the
 * response handler along.
 */
package unnamed

import org.json.JSONObject

class MeasureSourcesRequest(client: ApiClient) : BaseRequest(client) {
    override fun sendMeasureSources(
        jsonObject: JSONObject,
        responseHandler: ResponseHandler
    ) {
        client.post("outcomes/measure_sources", jsonObject, responseHandler)
    }
}
