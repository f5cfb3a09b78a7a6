/*
 * Shows a message dialog at once; the OK button has no listener, so tapping it only dismisses the
 * dialog.
 */
package unnamed

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * A dialog that shows a text with an OK button.
 */
object InfoDialog {
    fun show(context: Context, info: String) {
        AlertDialog.Builder(context)
            .setMessage(info)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
