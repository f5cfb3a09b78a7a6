/*
 * Selects which draft FormStorage saves or returns.
 */
package unnamed

/** The forms whose drafts FormStorage keeps. */
enum class FormType {
    SUPPORT,
    SEND_NEWS
}
