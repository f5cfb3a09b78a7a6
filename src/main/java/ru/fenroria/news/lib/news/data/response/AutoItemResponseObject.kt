/*
 * Gson model of one car listing, with make, model, price, mileage, year, transmission, a link and
 * images, each read from the JSON key of the same name.
 */
package ru.fenroria.news.lib.news.data.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor that Gson calls; keys
 * absent from the JSON keep an empty string or zero.
 */
data class AutoItemResponseObject(
    @SerializedName("image")
    val image: String = "",

    @SerializedName("images")
    val images: AutoImageResponseObject = AutoImageResponseObject(),

    @SerializedName("mark")
    val mark: String = "",

    @SerializedName("mileage")
    val mileage: Int = 0,

    @SerializedName("model")
    val model: String = "",

    @SerializedName("price")
    val price: Int = 0,

    @SerializedName("transmission")
    val transmission: String = "",

    @SerializedName("url")
    val url: String = "",

    @SerializedName("year")
    val year: Int = 0
)
