/*
 * Wraps a Uri as a ContentSource built on ContentSource.Base.
 */
package unnamed

import android.net.Uri

internal class UriHolder(private val uri: Uri) : ContentSource.Base()
