/*
 * Holds a token string and a user id string, both read-only.
 */
package unnamed

class AccessData(
    val token: String,
    val userId: String,
)
