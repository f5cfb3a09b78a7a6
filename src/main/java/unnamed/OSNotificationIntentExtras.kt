/*
 * Pairs an optional JSON array with an optional JSON object as a value type whose string form,
 * equality and hash are all built from both fields.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject

class OSNotificationIntentExtras (
    val dataArray: JSONArray?,
    val jsonData: JSONObject?
) {
    override fun toString() = "OSNotificationIntentExtras(dataArray=$dataArray, jsonData=$jsonData)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OSNotificationIntentExtras) return false

        if (dataArray != other.dataArray) return false
        if (jsonData != other.jsonData) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field counts as 0, and the two hashes are combined as 31 times the first plus the
        // second, so two null fields hash to 0.
        var result = dataArray?.hashCode() ?: 0
        result = 31 * result + (jsonData?.hashCode() ?: 0)
        return result
    }
}
