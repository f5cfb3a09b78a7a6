/*
 * Returns the current process name; Application.getProcessName requires API level 28 or later.
 */
package unnamed

import android.app.Application

internal object ProcessNameHelper {

    fun currentProcessName(): String {
        return Application.getProcessName()
    }

}
