/*
 * Logger that discards every message.
 */
package unnamed

internal object NoOpLogger : Logger {

    override fun log(tag: String, message: String) {}
}
