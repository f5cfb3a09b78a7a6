/*
 * Returns the Context's no-backup files directory, callable as a Java static.
 */
package unnamed

import android.content.Context
import java.io.File

object NoBackupStorage {
    @JvmStatic
    fun getNoBackupDir(context: Context): File {
        return context.noBackupFilesDir
    }
}
