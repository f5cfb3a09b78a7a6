package unnamed

/**
 * What the registration screen sends: the login (phone or email) and the password.
 */
class RegisterParams(val login: String, val password: String)
