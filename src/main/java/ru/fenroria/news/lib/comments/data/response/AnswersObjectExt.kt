package ru.fenroria.news.lib.comments.data.response

/**
 * The record (news) the answer stands under; 0 when the answer does not say.
 */
fun AnswersObject.newsId(): Long = recordId ?: 0
