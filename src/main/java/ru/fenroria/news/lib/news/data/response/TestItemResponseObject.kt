package ru.fenroria.news.lib.news.data.response

import unnamed.FieldName

/**
 * The JSON keys "answer", "iscorrect" and "title" map to differently named fields. isCorrect is an
 * Int flag, not a Boolean.
 */
class TestItemResponseObject(
        @field:FieldName("answer") val answerId: Int,
        val content: String,
        @field:FieldName("iscorrect") val isCorrect: Int,
        @field:FieldName("title") val answer: String
)
