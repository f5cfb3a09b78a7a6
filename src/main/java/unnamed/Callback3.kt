/*
 * Receives an operation's outcome as an error message, result values or completion.
 */
package unnamed

interface Callback3 {
    fun onError(message: String)
    fun onResult(value: ResultValue)
    fun onComplete()
}
