/*
 * Holds ad impression revenue data parsed by Gson, with each field mapped from the JSON key named
 * in its @SerializedName.
 */
package ru.fenroria.news.lib.core.ads.entities

import java.math.BigDecimal

import com.google.gson.annotations.SerializedName

/**
 * Revenue amounts are BigDecimal so decimal values stay exact; the network key holds a nested
 * Network object.
 */
data class AdImpressionData(
    @SerializedName("currency")
    var currency: String,
    @SerializedName("revenueUSD")
    var revenueUSD: BigDecimal,
    @SerializedName("revenue")
    var revenue: BigDecimal,
    @SerializedName("precision")
    var precision: String,
    @SerializedName("blockId")
    var blockId: String,
    @SerializedName("adType")
    var adType: String,
    @SerializedName("ad_unit_id")
    var adUnitId: String,
    @SerializedName("network")
    var network: Network
)
