/*
 * One currency rate entry for lists, read by Gson into mutable fields; missing numbers stay zero
 * and a missing name stays null.
 */
package ru.fenroria.news.lib.news.data.response

import com.google.gson.annotations.SerializedName

class CurrencyObject : ListData {
    @SerializedName("delta")
    var delta: Double = 0.0

    @SerializedName("name")
    var name: String? = null

    @SerializedName("nominal")
    var nominal: Int = 0

    @SerializedName("value")
    var value: Double = 0.0
}
