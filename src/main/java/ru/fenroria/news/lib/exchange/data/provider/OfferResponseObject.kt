/*
 * Gson target for one Offers entry: a bank's name, street, house, work hours, phones and map and
 * span values, plus Currency and Metals lists of CurrencyResponseObject. parseOffersResponse
 * builds one Bank from these fields and one Offer per listed currency or metal.
 */
package ru.fenroria.news.lib.exchange.data.provider

import com.google.gson.annotations.SerializedName as JsonField

data class OfferResponseObject(
        @JsonField("BankName")
        val bankName: String?,
        @JsonField("Currency")
        val currency: List<CurrencyResponseObject>?,
        @JsonField("House")
        val house: String?,
        @JsonField("MapX")
        val mapX: Double?,
        @JsonField("MapY")
        val mapY: Double?,
        @JsonField("Metals")
        val metals: List<CurrencyResponseObject>?,
        @JsonField("Phones")
        val phones: List<String>?,
        @JsonField("SpanX")
        val spanX: Double?,
        @JsonField("SpanY")
        val spanY: Double?,
        @JsonField("Street")
        val street: String?,
        @JsonField("WorkHours")
        val workHours: String?
)
