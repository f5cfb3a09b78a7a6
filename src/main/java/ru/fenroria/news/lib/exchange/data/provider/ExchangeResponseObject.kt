/*
 * Gson target for one Exchange entry; every field is nullable, and parseExchangeResponse replaces
 * a missing value with an empty string or zero.
 */
package ru.fenroria.news.lib.exchange.data.provider

import com.google.gson.annotations.SerializedName as JsonField

data class ExchangeResponseObject(
        @JsonField("Abs")
        val abs: Double?,
        @JsonField("Cost")
        val cost: Double?,
        @JsonField("Count")
        val count: Int?,
        @JsonField("Name")
        val name: String?,
        @JsonField("Relative")
        val relative: Double?,
        @JsonField("Valuta")
        val valuta: String?
)
