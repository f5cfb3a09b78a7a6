/*
 * Poll reply listing the answers and the voted user count; both are nullable and have defaults.
 */
package ru.fenroria.news.lib.news.data.response

data class PollImagesResponse(
    val answers: List<Answer>? = null,
    val votedUsersCount: Int? = 0
)
