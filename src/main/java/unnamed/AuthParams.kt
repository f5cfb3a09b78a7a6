package unnamed

/**
 * What the login screen sends: the login (phone or email) and the password.
 */
class AuthParams(val login: String, val password: String)
