/*
 * Returns the app's no-backup files directory from the given Context.
 */
package unnamed

import android.content.Context
import java.io.File

object NoBackupDirProvider {

    fun noBackupDir(context: Context): File {
        return context.noBackupFilesDir
    }
}
