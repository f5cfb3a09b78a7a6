/*
 * Declares three lifecycle hooks; onActivityResult reports back to the activity through its
 * Boolean.
 */
package unnamed

import android.content.Intent

/**
 * Hooks the main activity hands its resume, results and destruction to.
 */
interface ActivityHandler {
    fun onResume()
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean
    fun onDestroy()
}
