/*
 * Extracts a launch URL from a OneSignal notification payload. The "custom" field is a JSON string
 * whose "u" key holds the URL, which is trimmed and parsed only when the settings allow opening an
 * activity and do not suppress launch URLs.
 */
package unnamed

import android.content.Context
import android.net.Uri

import com.onesignal.OSNotificationOpenAppSettings

import org.json.JSONException
import org.json.JSONObject

class DeepLinkResolver(private val context: Context, private val fcmPayload: JSONObject) {

    @Throws(JSONException::class)
    fun hasCustomUrl(): Boolean = OSNotificationOpenAppSettings.getShouldOpenActivity(context) && getCustomUrl() == null

    @Throws(JSONException::class)
    fun getCustomUrl(): Uri? {
        if (!OSNotificationOpenAppSettings.getShouldOpenActivity(context)) return null

        if (OSNotificationOpenAppSettings.getSuppressLaunchURL(context)) return null

        // If "custom" is missing, optString gives an empty string, and this constructor then
        // throws JSONException to the caller.
        return JSONObject(fcmPayload.optString("custom")).let { json ->
            if (json.has("u")) {
                json.optString("u")
                    .takeIf(String::isNotEmpty)
                    ?.let { url -> Uri.parse(url.trim { it <= ' ' }) }
            } else {
                null
            }
        }
    }
}
