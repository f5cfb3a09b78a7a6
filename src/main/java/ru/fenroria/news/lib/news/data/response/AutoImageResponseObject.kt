/*
 * Two image strings keyed by size, 320x240 and 92x69; empty string when absent.
 */
package ru.fenroria.news.lib.news.data.response

import com.google.gson.annotations.SerializedName

data class AutoImageResponseObject(
    @SerializedName("image320x240")
    val image320x240: String = "",
    @SerializedName("image92x69")
    val image92x69: String = ""
)
