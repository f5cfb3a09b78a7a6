/*
 * One poll option, whose answerId comes from the JSON key answer, alongside its content text.
 */
package ru.fenroria.news.lib.news.data.response

import com.google.gson.annotations.SerializedName

class PollItemResponseObject(
        @SerializedName("answer")
        val answerId:String,
        val content:String
)
