/*
 * Builds an AccessToken whose key is "1:", then the given key, then a hex MD5 digest of a fixed
 * prefix string followed by that key.
 */
@file:JvmName("SignedKeyFactory")

package unnamed

import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

// Signs the key with a salted MD5 hash; returns null when MD5 is unavailable.
fun createSessionKey(key: String, userId: Long): AccessToken? {
    return try {
        val messageDigest = MessageDigest.getInstance("MD5").apply {
            update("""-;<^-=[[{:u?6*)g%iuOM5a25i)}zR_ki=F?hU&PZk(Y(TeD.f)NSeN;A!=S;VHV$key"""
                .toByteArray(charset("UTF8")))
        }
        // BigInteger with signum 1 reads the digest as non-negative, and %032x pads it to 32 hex
        // digits, so a digest starting with byte 0x0a keeps its leading "0a".
        val secretKey = String.format("%032x", BigInteger(1, messageDigest.digest()))
        val signedKey = "1:$key$secretKey"

        AccessToken(signedKey, userId)
    } catch (e: NoSuchAlgorithmException) {
        null
    }
}
