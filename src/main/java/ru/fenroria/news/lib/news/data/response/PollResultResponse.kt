/*
 * Poll result with answer counts keyed by string, multiple-choice and total-as-number flags, a
 * status, an end time, a user count and a voted list.
 */
package ru.fenroria.news.lib.news.data.response

class PollResultResponse(
        val answers: Map<String, Long>,
        val isMultiple: Boolean,
        val status: String,
        val timeEnd: String,
        val totalAsNumber: Boolean,
        val users: Long,
        val voted: List<String>
) {
}
