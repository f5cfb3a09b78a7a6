/*
 * Parses JSON with Gson: one helper converts only object elements and returns null otherwise, the
 * other reads the first feed item.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.JsonElement

fun <T> fromJson2(json: JsonElement, clazz: Class<T>): T? {
    return if (!json.isJsonNull && json.isJsonObject) {
        Gson().fromJson(json, clazz);
    } else {
        null
    }
}

fun parseResponse(json: String) : FeedContent {
    return try {
        val response = Gson().fromJson(json, FeedResponse::class.java)
        // An empty items list or a first item that is not a FeedContent throws here, so an empty
        // FeedContent is returned instead.
        response.items[0] as FeedContent
    } catch (e: Exception) {
        "${e.message} wrong json : $json"
        FeedContent(
                emptyList(),
                "",
                "",
                GroupsTypes(0),
                GiveawayRecord(0),
                NativeParameters("", false, true, "", "", 0f, 0f),
                "")
    }
}
