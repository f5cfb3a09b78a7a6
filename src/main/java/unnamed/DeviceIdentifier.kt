package unnamed

import android.content.Context
import com.onesignal.OneSignal

/**
 * The id of this device's push subscription; empty until the push service has registered it.
 */
object DeviceIdentifier {
    fun get(context: Context): String = OneSignal.getDeviceState()?.userId ?: ""
}
