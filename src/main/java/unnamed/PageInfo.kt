/*
 * Reads optional page fields from JSON, with null as the fallback for missing keys. pageId is
 * readable from outside, while pageIndex stays private.
 */
package unnamed

import org.json.JSONObject

internal open class PageInfo(jsonObject: JSONObject) {
    var pageId: String? = jsonObject.optString("pageId", null)
        private set
    private var pageIndex: String? = jsonObject.optString("pageIndex", null)
}
