package ru.fenroria.news.lib.core.ads.entities

import com.google.gson.annotations.SerializedName as ag6

/**
 * Only networkName is read-only; its key is "name", not the property name.
 */
data class Network(
    @ag6("name")
    val networkName: String,
    @ag6("adapter")
    var adapter: String,
    @ag6("ad_unit_id")
    var adUnitId: String
)
