/*
 * Gson model of one operation under a path. AcceptAdapter collapses its whole "responses" object
 * into the single accept string, which is empty when nothing matches.
 */
package ru.fenroria.news.lib.config.data.response

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

class PathInfoResponseObject(
    val operationId: String?,
    val tags: List<String>?,
    val parameters: List<PathParametersResponseObject>?,
    @SerializedName("responses")
    @JsonAdapter(AcceptAdapter::class)
    val accept: String
)
