/*
 * User profile mapped by Gson from JSON fields of the same names; sex and trusted are the only
 * nullable fields.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("avatar") val avatar: String,
    @SerializedName("email") val email: String,
    @SerializedName("id") val id: Long,
    @SerializedName("link") val link: String,
    @SerializedName("nick") val nick: String,
    @SerializedName("sex") val sex: String?,
    @SerializedName("trusted") val trusted: Boolean?
)
