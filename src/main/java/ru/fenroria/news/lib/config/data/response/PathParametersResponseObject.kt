/*
 * Gson model of one operation parameter; where it goes is read from the JSON key "in", a reserved
 * word in Kotlin.
 */
package ru.fenroria.news.lib.config.data.response

import com.google.gson.annotations.SerializedName

class PathParametersResponseObject(
    val name: String?,
    @SerializedName("in")
    val place: String?,
    val required: Boolean,
    val schema: SchemaResponseObject?
)
