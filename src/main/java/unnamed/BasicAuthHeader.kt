/*
 * Builds an HTTP Basic header value: "username:password" encoded in the given charset, then its
 * base64() form.
 */
package unnamed

import java.nio.charset.Charset

object BasicAuthHeader {
    @JvmStatic
    fun buildBasicAuth(username: String, password: String, charset: Charset): String {
        val credentials = String.format("%s:%s", username, password)
        return "Basic " + EncodedBytes.Companion.encode(credentials, charset).base64()
    }
}
