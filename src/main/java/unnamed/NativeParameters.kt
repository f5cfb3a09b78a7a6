/*
 * Holds display settings for a native block, filled by Gson from JSON keys matching each property;
 * size and colors stay raw strings, while border weight and max height are floats.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class NativeParameters(
    @SerializedName("size") val size: String,
    @SerializedName("showDomain") val showDomain: Boolean,
    @SerializedName("showButton") val showButton: Boolean,
    @SerializedName("buttonColor") val buttonColor: String,
    @SerializedName("buttonColorDarkTheme") val buttonColorDarkTheme: String,
    @SerializedName("buttonBorderWeight") val buttonBorderWeight: Float,
    @SerializedName("maxHeight") val maxHeight: Float,
)
