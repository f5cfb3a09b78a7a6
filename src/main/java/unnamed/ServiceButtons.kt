/*
 * Holds service-button settings read from JSON by Gson; text fields default to empty and flags
 * default to true.
 */
package unnamed

import com.google.gson.annotations.SerializedName as JsonName

data class ServiceButtons(
    @JsonName(value = "forum") val forum: String = "",
    @JsonName(value = "tv") val tv: String = "",
    @JsonName(value = "afisha") val afisha: Boolean = true,
    @JsonName(value = "horoscope") val horoscope: Boolean = true,
)
