/*
 * Extension that turns a rules response into a plain non-null string by walking static_page, then
 * data, then text.
 */
@file:JvmName("CommentsRulesResponseObjectKt")

package ru.fenroria.news.lib.comments.data.response

fun CommentsRulesResponseObject.parse(): String {
    // If static_page, its data or the text is null, the result is an empty string.
    return this.static_page?.data?.text ?: ""
}
