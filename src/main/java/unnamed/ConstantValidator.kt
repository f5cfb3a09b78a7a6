/*
 * Validator over a fixed value. A passing condition returns this same validator, and a failing one
 * returns a FailedValidator carrying the value, tag, message, logger and mode.
 */
package unnamed

internal class ConstantValidator<T>(
    private val value: T,
    private val tag: String,
    private val verificationMode: Validator.VerificationMode,
    private val logger: ErrorLogger
) : Validator<T>() {

    override fun get(): T = value

    override fun withCondition(message: String, condition: (T) -> Boolean): Validator<T> {
        return if (condition(value)) {
            this
        } else {
            FailedValidator(value, tag, message, logger, verificationMode)
        }
    }
}
