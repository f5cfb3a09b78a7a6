/*
 * Shows a popup menu whose content is a ServicesMenuHolder inflated from a layout. Factory.create
 * chooses the menu type and pixel size from the screen size and the tablet and landscape resource
 * flags. show places the window just below the bottom edge of parentView, against the end side.
 * Dismissing the window scrolls the content back to the top, so the next show opens at the start.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import ru.fenroria.news.lib.news.R

class MenuPopup(
        private val context: Context, private val parentView: View,
        private val listener: ActionListener?, private val width: Int, private val height: Int,
        private val menuType: MenuType
) {
    /**
     * Must be declared before popupWindow: property initializers run in order, and createWindow
     * reads menuContent.itemView.
     */
    private val menuContent: ServicesMenuHolder = createContent()
    private val popupWindow = createWindow()

    private fun createWindow(): PopupWindow {
        return PopupWindow(menuContent.itemView, width, height)
                .apply {
                    // Outside-touchable and focusable let a tap outside the window or the back key
                    // dismiss the popup.
                    isOutsideTouchable = true
                    isFocusable = true
                    animationStyle = R.style.MenuAnimation
                    setBackgroundDrawable(
                            ColorDrawable(
                                    Color.TRANSPARENT
                            )
                    )
                    // The dismiss listener runs for outside taps as well as for explicit dismiss()
                    // calls.
                    setOnDismissListener { onDismiss() }
                }
    }

    private fun onDismiss() {
        menuContent.scrollToTop()
    }

    @SuppressLint("InflateParams")
    private fun createContent() = ServicesMenuHolder(
            LayoutInflater.from(context)
                    .inflate(
                            R.layout.view_popup_menu,
                            null
                    ), menuType, listener
    )


    fun bindContainer(menuContainer: RubricsFeedCache) {
        menuContent.bindMenu(menuContainer)
    }

    fun dismiss() {
        popupWindow.dismiss()
    }

    fun show() {
        val intArray = IntArray(2)
        parentView.getLocationOnScreen(intArray)
        // The y value is the bottom edge of parentView on screen. For example, a view at y=120
        // with height 56 gives y=176.
        val containerY = intArray[1] + parentView.height

        // With x=0 and Gravity.END, the window sits flush against the end edge of the screen.
        popupWindow.showAtLocation(
                parentView,
                Gravity.TOP or Gravity.END,
                0,
                containerY
        )
    }

    companion object Factory {
        fun create(
                context: Context,
                parentView: View,
                listener: ActionListener?
        ): MenuPopup {
            val point = Point()
            (context as AppCompatActivity).windowManager.defaultDisplay.getSize(point)

            val type = resolveMenuType(context)
            val width: Int
            val height: Int
            when (type) {
                MenuType.TWO_COLUMN -> {
                    width = point.x
                    // On a 1080x1920 phone this gives a 1080x1344 window.
                    height = (point.y * 0.70).toInt()
                }
                MenuType.TREE_COLUMN -> {
                    // Full width less one standard margin; the height follows the content.
                    width = point.x -
                            context.resources.getDimensionPixelSize(R.dimen.standard_margin)
                    height = WRAP_CONTENT
                }
                MenuType.FOUR_COLUMN -> {
                    // On a 2560x1600 landscape tablet this gives 2176x1120.
                    width = (point.x * 0.85).toInt()
                    height = (point.y * 0.70).toInt()
                }
                else -> {
                    width = 0
                    height = 0
                }
            }
            return MenuPopup(context, parentView, listener,
                    width, height, type
            )
        }

        private fun resolveMenuType(context: Context): MenuType {
            // A phone is always TWO_COLUMN, whatever its orientation. A tablet is FOUR_COLUMN in
            // landscape and TREE_COLUMN otherwise.
            val notTablet = context.resources.getBoolean(R.bool.is_tablet).not()
            val isLandscape = context.resources.getBoolean(R.bool.is_landscape)
            return when {
                notTablet -> MenuType.TWO_COLUMN
                notTablet.not() && isLandscape -> MenuType.FOUR_COLUMN
                else -> MenuType.TREE_COLUMN
            }
        }
    }
}
