/*
 * Models a ban reply; parse returns true only when status equals "200".
 */
package ru.fenroria.news.lib.authorization.data.response

class UserBanResponse(
    val detail: String?,
    val status: String?,
    val title: String
)

fun UserBanResponse.parse(): Boolean {
    return status == "200"
}
