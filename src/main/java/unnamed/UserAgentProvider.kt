/*
 * Passes the platform's default WebView user agent to a consumer, or null if fetching it throws.
 */
package unnamed

import android.content.Context
import android.util.AndroidRuntimeException
import android.webkit.WebSettings

class UserAgentProvider(private val context: Context) {
    fun getUserAgent(consumer: ValueConsumer<String?>) {
        try {
            consumer.accept(WebSettings.getDefaultUserAgent(context))
        } catch (e: Exception) {
            // Only AndroidRuntimeException is logged; any other exception still yields null, with
            // no log.
            if (e is AndroidRuntimeException) {
                Logger.e(
                    TAG,
                    "WebView could be missing here"
                )
            }
            consumer.accept(null)
        }
    }

    companion object {
        private val TAG = UserAgentProvider::class.java.simpleName
    }
}
