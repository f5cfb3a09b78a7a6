/*
 * Reports the SDK extension version for id 1000000, or 0 below API 30.
 */
package unnamed

import android.os.Build
import android.os.ext.SdkExtensions

object SdkExtensionVersion {

    // SdkExtensions is only available from API 30
    fun getExtensionVersion(): Int {
        return if (Build.VERSION.SDK_INT >= 30) {
            ExtensionVersionHolder.getVersion()
        } else {
            0
        }
    }

    /**
     * Kept in its own object so SdkExtensions is touched only after the API check.
     */
    private object ExtensionVersionHolder {
        fun getVersion(): Int = SdkExtensions.getExtensionVersion(1000000)
    }
}
