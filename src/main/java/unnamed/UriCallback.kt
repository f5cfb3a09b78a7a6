/*
 * Single-method callback for a selected Uri, usable as a Kotlin lambda.
 */
package unnamed

import android.net.Uri

fun interface UriCallback {
    fun onUriSelected(uri: Uri)
}
