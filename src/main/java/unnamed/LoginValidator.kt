/*
 * Checks login and registration input against an email pattern and a phone pattern, returning the
 * first LoginResult that applies. A phone login must also start with 79 and be exactly 11
 * characters long.
 */
package unnamed

import java.util.regex.Pattern

/**
 * Валидатор данных авторизации.
 */
class LoginValidator {

    /**
     * Local part of 1 to 256 listed characters, then @, then a label and one or more dot-led
     * labels; matches() needs the whole string to fit, ignoring case.
     */
    private val emailPattern: Pattern =
        Pattern.compile(
            "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                    "\\@" +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                    "(" +
                    "\\." +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
                    ")+",
            Pattern.CASE_INSENSITIVE
        )

    /**
     * Optional plus-and-digits prefix, optional digits in parentheses, then a run of at least
     * three characters that starts and ends with a digit.
     */
    private val phonePattern = Pattern.compile("(\\+[0-9]+[\\- \\.]*)?" +
            "(\\([0-9]+\\)[\\- \\.]*)?" +
            "([0-9][0-9\\- \\.]+[0-9])")

    private fun isPhone(string: String): Boolean {
        return phonePattern.matcher(string).matches()
    }

    /**
     * Валидация регистрационных данных
     */
    fun validateRegistration(username: String, password: String, confirmation: String): LoginResult {
        // Checks run in order and the first hit wins: 89123456789 fits the phone pattern but lacks
        // the 79 prefix, so it gives WRONG_NUMBER before any password check.
        return when {
            username.isEmpty() -> LoginResult.NO_LOGIN
            !(emailPattern.matcher(username).matches() || isPhone(username)) -> LoginResult.WRONG_LOGIN
            isPhone(username) && !(username.startsWith("79", ignoreCase = true) && username.length == 11) -> LoginResult.WRONG_NUMBER
            password.isEmpty() -> LoginResult.NO_PASS
            // A five-character password such as abc12 gives SHORT_PASS.
            password.length < 6 -> LoginResult.SHORT_PASS
            confirmation.isEmpty() || !password.equals(confirmation) -> LoginResult.PASS_DONT_MATCH
            else -> LoginResult.SUCCESS
        }
    }

    fun isValidMobile(number: String): Boolean{
        return isPhone(number) && number.startsWith("79", ignoreCase = true) && number.length == 11
    }

    /**
     * Валидация данных аутентификации
     */
    fun validateLogin(username: String): LoginResult {
        return when {
            username.isEmpty() -> LoginResult.NO_LOGIN
            !(emailPattern.matcher(username).matches() || isPhone(username)) -> LoginResult.WRONG_LOGIN
            isPhone(username) && !(username.startsWith("79", ignoreCase = true) && username.length == 11) -> LoginResult.WRONG_NUMBER
            else -> LoginResult.SUCCESS
        }
    }

}
