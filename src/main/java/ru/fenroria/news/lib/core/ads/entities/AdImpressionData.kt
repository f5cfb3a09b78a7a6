package ru.fenroria.news.lib.core.ads.entities

import java.math.BigDecimal

import com.google.gson.annotations.SerializedName as ag6

/**
 * Keep annotation strings as written: ad_unit_id is snake_case while the other keys are camelCase.
 * BigDecimal keeps revenue amounts exact.
 */
data class AdImpressionData(
    @ag6("currency")
    var currency: String,
    @ag6("revenueUSD")
    var revenueUSD: BigDecimal,
    @ag6("revenue")
    var revenue: BigDecimal,
    @ag6("precision")
    var precision: String,
    @ag6("blockId")
    var blockId: String,
    @ag6("adType")
    var adType: String,
    @ag6("ad_unit_id")
    var adUnitId: String,
    @ag6("network")
    var network: Network
)
