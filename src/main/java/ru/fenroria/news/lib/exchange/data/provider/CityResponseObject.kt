package ru.fenroria.news.lib.exchange.data.provider

import com.google.gson.annotations.SerializedName

/**
 * Класс для парсинга ответа со списком городов
 */
data class CityResponseObject(
        @SerializedName("City") val city: String,
        @SerializedName("Code") val code: String,
        @SerializedName("Default") val default: Boolean?
)
