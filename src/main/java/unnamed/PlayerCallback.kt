/*
 * Receives four kinds of player events; most carry a position or start time.
 */
package unnamed

interface PlayerCallback {
    fun onTextEvent(eventPosition: Long, code: String)
    fun onRangeEvent(start: Long, duration: Long, scheme: Boolean)
    fun onNamedEvent(eventPosition: Long, name: String)
    fun onCodeEvent(code: Int)
}
