/*
 * Only two sign-in channels exist, so every login falls into exactly one of them.
 */
package unnamed

/**
 * How the user signs in or registers: the login holds '@' for Email, else it is a Phone.
 */
enum class AuthMethod {
    Email, Phone
}
