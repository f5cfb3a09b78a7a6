/*
 * Yes/no test block pairing a poll id with its test content.
 */
package ru.fenroria.news.lib.news.data.response

data class YesNoTestBlockResponseObject(
    val pollId: String,
    val value: TestValueResponseObject
) : BlockElementResponseObject
