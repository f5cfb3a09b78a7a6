/*
 * Extension functions turn nullable network responses into profile, account and token objects.
 * Missing fields become empty strings, zero or false, and a session without a key or lifetime
 * yields no token.
 */
package ru.fenroria.news.lib.authorization.data.response

import unnamed.AccessToken
import unnamed.createSessionKey
import unnamed.parseSex
import unnamed.UserAccount
import unnamed.UserProfile

fun UserProfileResponse.parse(): UserProfile {
    val data = profile?.data
    // isOnline is always false here; a null profile block produces a profile built entirely from
    // defaults.
    return UserProfile(
        name = data?.nick ?: "",
        avatarUrl = data?.avatar ?: "",
        userId = data?.id ?: 0L,
        sex = parseSex(data?.sex ?: ""),
        link = data?.link ?: "",
        email = data?.email ?: "",
        about = data?.about ?: "",
        birthday = data?.birthday ?: "",
        registerDate = data?.registerDate ?: "",
        isOnline = false,
        isVerified = data?.trusted ?: false
    )
}

fun SessionResponse.toSessionToken(): AccessToken? {
    if (publicKey.isNullOrEmpty() || expiresIn == null) return null
    // expiresIn counts seconds: 3600 becomes the current time plus 3,600,000 ms.
    return createSessionKey(publicKey, System.currentTimeMillis() + (expiresIn!! * 1000).toLong())
}

fun UserAccountResponse.parse(): UserAccount {
    return UserAccount(
        hasProfile = hasProfile,
        name = login ?: "",
        avatarUrl = avatar ?: ""
    )
}
