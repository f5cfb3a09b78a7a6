/*
 * Reports whether the device is online: true only if an active network exists and reports being
 * connected, otherwise false.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager

class NetworkConnectivityChecker(context: Context) : NetworkManager {

    private var connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @SuppressLint("MissingPermission")
    override fun isOnline() =
        connectivityManager.activeNetworkInfo?.isConnected ?: false
}
