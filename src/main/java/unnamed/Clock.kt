/*
 * Returns the current time in milliseconds by invoking a stored function that defaults to the
 * system clock.
 */
package unnamed

object Clock {

    private var clockMillis: () -> Long = System::currentTimeMillis

    fun currentMillis(): Long = clockMillis.invoke()
}
