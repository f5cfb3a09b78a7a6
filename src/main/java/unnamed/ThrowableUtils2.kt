/*
 * Throwable helpers: one attaches a different exception as suppressed via ThrowableSuppressor, the
 * other captures the printed stack trace as a string.
 */
package unnamed

import java.io.PrintWriter
import java.io.StringWriter

fun Throwable.suppressIfDifferent(exception: Throwable) {
    if (this === exception) return

    ThrowableSuppressor.instance.addSuppressed(this, exception)
}

fun Throwable.stackTraceToString(): String {
    val sw = StringWriter()
    val pw = PrintWriter(sw)
    printStackTrace(pw)
    pw.flush()
    return sw.toString()
}
