package ru.fenroria.news.lib.authorization.data.response

/**
 * A session: the public key to sign requests with and its lifetime in seconds.
 */
class SessionResponse(
    val publicKey: String?,
    val expiresIn: Long?
)
