/*
 * Gson target for a response carrying an ActualDate value and an optional ExchangeResponseObject
 * list.
 */
package ru.fenroria.news.lib.exchange.data.provider

import com.google.gson.annotations.SerializedName as JsonField

data class ExchangeResponse(
        @JsonField("ActualDate")
        val actualDate: Long,
        @JsonField("Exchange")
        val exchange: List<ExchangeResponseObject>?
)
