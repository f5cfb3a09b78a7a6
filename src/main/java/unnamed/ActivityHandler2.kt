/*
 * Implements ActivityHandler with resume and destroy callbacks that do nothing and an
 * activity-result callback that handles nothing.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

class ActivityHandler2(
  private val context: Context,
  private val configContainer: ConfigContainer,
  private val sharedPreferences: SharedPreferences
  ) : ActivityHandler {

  override fun onResume() {
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
    // Every request code is reported as not handled.
    return false
  }

  override fun onDestroy() {
  }

  companion object {
  }

}
