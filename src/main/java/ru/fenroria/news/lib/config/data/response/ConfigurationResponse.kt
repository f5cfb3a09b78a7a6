/*
 * Top-level Gson model of the configuration document: servers, a string-keyed paths map, and
 * region data read from the "x-custom" field.
 */
package ru.fenroria.news.lib.config.data.response

import com.google.gson.annotations.SerializedName

class ConfigurationResponse(
    val servers: List<ServerResponseObject>?,
    val paths: Map<String, PathResponseObject>?,
    @SerializedName("x-custom")
    val regionData: RegionDataResponseObject?
)
