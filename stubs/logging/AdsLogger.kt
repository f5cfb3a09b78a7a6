// Stand-in for the ads logger of the ad SDK's tooling (not served here): a plain logger that writes
// the calling place to the Android log.
package logging

import android.util.Log

object AdsLogger {
    @JvmStatic
    fun log() {
        Log.d("AdsLogger", Throwable().stackTrace.getOrNull(1)?.toString() ?: "")
    }
}
