/*
 * Appends the degree sign, so "-3" becomes "-3°".
 */
package unnamed

/**
 * A temperature as the widgets print it: the value with the degree sign.
 */
object TemperatureFormatter {
    fun format(value: String): String = "$value°"
}
