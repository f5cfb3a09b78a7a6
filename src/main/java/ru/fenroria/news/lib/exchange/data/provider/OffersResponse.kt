/*
 * Gson target for a response carrying an ActualDate value and an optional OfferResponseObject
 * list.
 */
package ru.fenroria.news.lib.exchange.data.provider

import com.google.gson.annotations.SerializedName as JsonField

data class OffersResponse(
        @JsonField("ActualDate")
        val actualDate: Long,
        @JsonField("Offers")
        val offers: List<OfferResponseObject>?
)
