/*
 * A title and value pair read by Gson; either one stays null when its key is absent.
 */
package ru.fenroria.news.lib.news.data.response

import com.google.gson.annotations.SerializedName

class Cloud {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("value")
    var value: String? = null
}
