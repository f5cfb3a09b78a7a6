/*
 * Holds four nullable lists of TopCommentObject, one for each ranking key.
 */
package ru.fenroria.news.lib.comments.data.response

data class TopCommentsDataObject(val negative: List<TopCommentObject>?, val popular: List<TopCommentObject>?, val positive: List<TopCommentObject>?, val votes: List<TopCommentObject>?)
