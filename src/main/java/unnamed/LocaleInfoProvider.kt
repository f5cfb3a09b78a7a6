/*
 * Reports the JVM's current default language code and time-zone ID, read again on each call.
 */
package unnamed

import java.util.Locale
import java.util.TimeZone

class LocaleInfoProvider : LocaleProvider {
    override fun getLanguage(): String = Locale.getDefault().language
    override fun getTimeZoneId(): String = TimeZone.getDefault().id
}
