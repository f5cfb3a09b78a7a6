/*
 * Record holding two nullable strings; only secondary can be read from outside the class.
 */
package unnamed

class StringPair(
    private val primary: String?,
    val secondary: String?
) : BaseRecord()
