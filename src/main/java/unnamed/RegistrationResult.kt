/*
 * Four possible registration outcomes, each a plain enum constant without data.
 */
package unnamed

enum class RegistrationResult {
    SUCCESSFUL,
    REREGISTER,
    CANCELLED,
    ALREADY_SELECTED
}
