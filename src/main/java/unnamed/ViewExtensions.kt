/*
 * Extension-style counterparts of the ViewUtils helpers for visibility, inflation and toasts, plus
 * helpers for text changes, dp-to-pixel scaling and button styling. The tablet check delegates to
 * ViewUtils; the other helpers act only on the view, field, fragment or button they receive.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/**
 * Hides the view and keeps its place in the layout (INVISIBLE).
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Shows the view when visible is true, else takes it out of the layout (GONE).
 */
fun View.setVisible(visible: Boolean) {
    if (visible) show() else hide()
}

/**
 * Same rule as ViewUtils.isTablet, so both kinds of caller agree.
 */
fun Context.isTablet(): Boolean = ViewUtils.isTablet(this)

/**
 * Runs the action with the field's text after each change of it.
 */
fun EditText.doOnAfterTextChanged(action: (String) -> Unit) {
    // Each call adds another watcher, so calling it twice runs both actions on every change.
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        // A null Editable reaches the action as an empty string.
        override fun afterTextChanged(s: Editable?) = action(s?.toString() ?: "")
    })
}

/**
 * Without a new JVM name, this top-level show(View) would clash with the extension View.show(),
 * which also compiles to a static show(View) in this file class; hideView resolves the same clash
 * for hide.
 */
@JvmName("showView")
fun show(view: View) = view.show()

@JvmName("hideView")
fun hide(view: View) = view.hide()

/**
 * Scales by the system display density, not a context's, and truncates: 10dp at density 2.75 gives
 * 27.5, returned as 27.
 */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Same scale without truncation, so 10f at 2.75 stays 27.5f.
 */
fun dpToPxFloat(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

fun Context.getScreenHeight(): Int = resources.displayMetrics.heightPixels

fun RecyclerView.ViewHolder.showMessage(@StringRes textId: Int) {
    Toast.makeText(itemView.context, textId, Toast.LENGTH_SHORT).show()
}

fun RecyclerView.ViewHolder.showToast(@StringRes textId: Int) {
    Toast.makeText(itemView.context, textId, Toast.LENGTH_SHORT).show()
}

/**
 * requireContext throws IllegalStateException when the fragment is not attached.
 */
fun Fragment.showToast(@StringRes textId: Int) {
    Toast.makeText(requireContext(), textId, Toast.LENGTH_SHORT).show()
}

/**
 * TextView's minHeight and View's minimumHeight are separate minimums, so both get the same pixel
 * value.
 */
fun MaterialButton.applyMinHeight(heightPx: Int) {
    minHeight = heightPx
    minimumHeight = heightPx
}

/**
 * The list holds one color for every state, so pressed or disabled states keep the same background
 * tint.
 */
fun MaterialButton.setButtonColors(textColor: Int, backgroundColor: Int) {
    setTextColor(textColor)
    backgroundTintList = ColorStateList.valueOf(backgroundColor)
}

/**
 * With attachToRoot false, the parent only supplies layout params and the caller adds the returned
 * view.
 */
fun ViewGroup.inflate(@LayoutRes layoutId: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)
