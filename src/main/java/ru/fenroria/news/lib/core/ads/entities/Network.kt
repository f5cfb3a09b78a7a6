/*
 * Gson-mapped ad network details, nested in AdImpressionData under its network key.
 */
package ru.fenroria.news.lib.core.ads.entities

import com.google.gson.annotations.SerializedName

data class Network(
    @SerializedName("name")
    val networkName: String,
    @SerializedName("adapter")
    var adapter: String,
    @SerializedName("ad_unit_id")
    var adUnitId: String
)
