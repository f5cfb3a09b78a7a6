/*
 * Wind details with nullable direction and a speed starting at zero.
 */
package ru.fenroria.news.lib.news.data.response

import com.google.gson.annotations.SerializedName

class Wind {
    @SerializedName("direction")
    var direction: Direction? = null
    @SerializedName("speed")
    var speed = 0
}
