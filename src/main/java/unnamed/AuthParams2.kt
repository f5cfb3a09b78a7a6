/*
 * Holds a username, a password and an app session value together.
 */
package unnamed

class AuthParams2(
    val username: String,
    val password: String,
    val xAppSession: String
)
