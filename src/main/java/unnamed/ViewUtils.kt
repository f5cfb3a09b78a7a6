/*
 * Object-style view helpers for visibility, inflation, tablet and orientation checks, short toasts
 * and hiding the soft keyboard. Each acts only on the view, context, holder or fragment passed in.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/**
 * View helpers shared by the screens and list holders: hide means GONE, show means VISIBLE.
 */
object ViewUtils {

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }

    /**
     * Alias of hide, so gone also means GONE, never INVISIBLE.
     */
    fun gone(view: View) = hide(view)

    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Alias of setVisible; false gives GONE.
     */
    fun visible(view: View, visible: Boolean) = setVisible(view, visible)

    /**
     * With attachToRoot false, the parent only supplies layout params.
     */
    fun inflate(parent: ViewGroup, @LayoutRes layoutId: Int, attachToRoot: Boolean = false): View =
        LayoutInflater.from(parent.context).inflate(layoutId, parent, attachToRoot)

    /** Tablets are screens whose smallest width is 600dp or more. */
    fun isTablet(context: Context): Boolean =
        context.resources.configuration.smallestScreenWidthDp >= 600

    /**
     * True only for landscape; any other orientation value counts as not landscape.
     */
    fun isLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    fun getLayoutDirection(view: View): Int = view.layoutDirection

    fun showToast(holder: RecyclerView.ViewHolder, @StringRes textId: Int) {
        Toast.makeText(holder.itemView.context, textId, Toast.LENGTH_SHORT).show()
    }

    /**
     * Returns without doing anything when the fragment has no view, such as before onCreateView or
     * after onDestroyView.
     */
    fun hideKeyboard(fragment: Fragment) {
        val view = fragment.view ?: return
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the window token of the fragment's view; flags 0 asks for no special hide behavior.
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
