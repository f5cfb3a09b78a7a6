/*
 * Carries nullable server profile fields; trusted defaults to false when the constructor omits it.
 */
package ru.fenroria.news.lib.authorization.data.response

class UserProfileData(
    val id: Long?,
    val nick: String?,
    val sex: String?,
    val avatar: String?,
    val link: String?,
    val email: String?,
    val about: String?,
    val birthday: String?,
    val registerDate: String?,
    val trusted: Boolean? = false
)
