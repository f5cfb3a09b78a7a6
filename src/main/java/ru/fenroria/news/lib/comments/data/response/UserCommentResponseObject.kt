/*
 * Wraps UserCommentsDataObject, which Gson reads from the single literal key "user_comments.data"
 * and not from a nested path.
 */
package ru.fenroria.news.lib.comments.data.response

import com.google.gson.annotations.SerializedName

data class UserCommentResponseObject(
        @SerializedName("user_comments.data")
        val data: UserCommentsDataObject?)
