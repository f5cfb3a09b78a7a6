/*
 * The outcomes of validation: one success and six distinct login or password failures.
 */
package unnamed

/**
 * What [LoginValidator] finds in a login and a password: SUCCESS, or the first rule they break.
 */
enum class LoginResult {
    SUCCESS,
    NO_LOGIN,
    WRONG_LOGIN,
    WRONG_NUMBER,
    NO_PASS,
    SHORT_PASS,
    PASS_DONT_MATCH
}
