/*
 * Checks for and requests fine and coarse location together.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * The location permission that the map asks for to show where the user is.
 */
object LocationPermissions {

    private val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * Either permission counts as granted, so coarse location alone gives true; a null activity
     * gives false.
     */
    fun hasPermission(activity: Activity?): Boolean = activity != null && PERMISSIONS.any {
        ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Asks for the permission from the fragment, whose onRequestPermissionsResult gets the answer
     * under requestCode; with explain false it asks without first telling why.
     */
    fun request(fragment: Fragment, requestCode: Int, explain: Boolean) {
        // Both permissions go into one system request, so the user may grant the coarse one only.
        fragment.requestPermissions(PERMISSIONS, requestCode)
    }
}
