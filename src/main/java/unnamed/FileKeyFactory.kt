/*
 * Builds an image cache key for a file from its path, optionally followed by its last-modified
 * time, so changing the file changes the key.
 */
package unnamed

import java.io.File

class FileKeyFactory(
    private val useLastModified: Boolean,
) : Keyer<File> {
    override fun computeKey(data: File, options: ImageLoadOptions): String {
        // With the flag on, a file at /a/b.svg modified at 1000 gives "/a/b.svg:1000"; with it
        // off, the path alone, so edits keep the old key.
        return if (useLastModified) {
            "${data.path}:${data.lastModified()}"
        } else {
            data.path
        }
    }
}
