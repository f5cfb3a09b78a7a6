package ru.fenroria.news.lib.exchange.data.provider

import unnamed.JsonField

/**
 * Wire model for a rates response; a missing or null "Exchange" list yields no rates when mapped.
 */
data class ExchangeResponse(
        @JsonField("ActualDate")
        val actualDate: Long,
        @JsonField("Exchange")
        val exchange: List<ExchangeResponseObject>?
)
