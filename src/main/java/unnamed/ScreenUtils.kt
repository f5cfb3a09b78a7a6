/*
 * Formats millisecond timestamps with full month names for a given locale, in the default time
 * zone.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates as the screens show them, in the user's language.
 */
object ScreenUtils {

    /**
     * The JVM default, read again on each call.
     */
    fun currentLocale(): Locale = Locale.getDefault()

    /**
     * [date] in milliseconds as day, month and year, with the time when [withTime].
     */
    fun formatDate(date: Long, locale: Locale, withTime: Boolean): String =
        SimpleDateFormat(if (withTime) "d MMMM yyyy, HH:mm" else "d MMMM yyyy", locale).format(Date(date))
}
