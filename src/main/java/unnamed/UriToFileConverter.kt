/*
 * Turns a Uri into a File only when it passes the local-path checks, and returns null otherwise.
 */
package unnamed

import android.content.ContentResolver
import android.net.Uri

import java.io.File

internal class UriToFileConverter : ValueConverter<Uri, File> {

    private fun Uri.isLocalFilePath(): Boolean {
        return isQualifiedContentUri.not() &&
            (scheme == ContentResolver.SCHEME_FILE || scheme == null) &&
            (path.orEmpty()).contains('/') &&
            fileName != null
    }

    override fun convert(uri: Uri, options: ImageLoadOptions): File? {
        return when {
            !uri.isLocalFilePath() -> null
            // For file Uris only the path part is used, so the scheme prefix is not part of the
            // File.
            uri.scheme == ContentResolver.SCHEME_FILE -> uri.path?.let(::File)
            // Without a scheme the whole string is taken as a path on disk.
            else -> File(uri.toString())
        }
    }
}
