/*
 * Okio file system helpers: one fails with FileNotFoundException when a path is missing, the other
 * deletes a directory's contents depth-first.
 */
package unnamed

import java.io.FileNotFoundException
import java.io.IOException
import okio.FileSystem
import okio.Path

@Throws(IOException::class)
internal fun requireExists(fileSystem: FileSystem, path: Path) {
  if (!fileSystem.exists(path)) {
    throw FileNotFoundException(path.toString())
  }
}

/**
 * A missing dir returns quietly. Each child is still tried after a failure, and only the first
 * IOException is rethrown at the end; dir itself is kept.
 */
fun deleteRecursively(fileSystem: FileSystem, dir: Path) {
  val childNames = try {
    fileSystem.list(dir)
  } catch (e: FileNotFoundException) {
    return
  }
  var firstException: IOException? = null
  for (child in childNames) {
    try {
      if (fileSystem.metadata(child).isDirectory) deleteRecursively(fileSystem, child)
      fileSystem.delete(child)
    } catch (e: IOException) {
      if (firstException == null) firstException = e
    }
  }
  if (firstException != null) throw firstException
}
