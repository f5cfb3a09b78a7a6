/*
 * New-comment socket payload of ids, null when absent from the JSON.
 */
package ru.fenroria.news.lib.core.websocket

data class NewCommentData(
    var commentId: Long? = null,
    var recordId: Long? = null,
    var parentId: Long? = null
)
