/*
 * Poll settings attached to media: a poll string, nullable integer flags, a status, and
 * totalAsNumber read from the key totalasnumber.
 */
package ru.fenroria.news.lib.news.data.response

import com.google.gson.annotations.SerializedName

class PollMediaResponseObject(
        val poll: String,
        val multiple: Int?,
        val hidden: Int?,
        val status: String?,
        @SerializedName("totalasnumber")
        val totalAsNumber: Int?,
        val auth: Int?) {
}
