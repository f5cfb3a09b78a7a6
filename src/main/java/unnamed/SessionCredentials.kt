/*
 * Groups a username, code and session value into one object.
 */
package unnamed

class SessionCredentials(
    val username: String,
    val code: String,
    val xAppSession: String
)
