/*
 * Wraps a single string as BaseContent; the value is private and not exposed by this class.
 */
package unnamed

class StringValueHolder(private val value: String) : BaseContent()
