/*
 * Gson-mapped rate entry holding nullable buy and sell prices for the currency named in Valuta.
 */
package ru.fenroria.news.lib.exchange.data.provider

import com.google.gson.annotations.SerializedName

data class CurrencyResponseObject(
        @SerializedName("Buy") val buy: Double?,
        @SerializedName("Sell") val sell: Double?,
        @SerializedName("Valuta") val valuta: String?
)
