/*
 * Chooses item margins per device layout. Each constant reads the standard_margin dimension and
 * writes left, top, right and bottom margins according to the item's ItemType. PHONE only adds
 * bottom spacing. TABLET_PORTRAIT frames first and section items on three sides. TABLET_LANDSCAPE
 * also covers grid corners and edges.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import ru.fenroria.news.lib.news.R

public enum class ItemMarginStrategy {

    PHONE {
        override fun applyMargins(view: View, position: ItemType) {
            val context = view.context
            val margins = context.resources.getDimensionPixelSize(R.dimen.standard_margin)
            // The cast throws ClassCastException when the view's params lack margin support.
            // Margins are written in place on this params object.
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            when (position) {
                // On phones only section, single and last items get a bottom gap. Every other
                // type, listed or not, is set to zero, which overwrites any margins set earlier on
                // the same params.
                ItemType.WIDGET_SECTION -> layoutParams.setMargins(0, 0, 0, margins)
                ItemType.SINGLE -> layoutParams.setMargins(0, 0, 0, margins)
                ItemType.LAST -> layoutParams.setMargins(0, 0, 0, margins)
                ItemType.BANNER -> layoutParams.setMargins(0, 0, 0, 0)
                ItemType.WIDGET -> layoutParams.setMargins(0, 0, 0, 0)
                else -> layoutParams.setMargins(0, 0, 0, 0)
            }
        }
    },
    TABLET_PORTRAIT {
        override fun applyMargins(view: View, position: ItemType) {
            val context = view.context
            val margins = context.resources.getDimensionPixelSize(R.dimen.standard_margin)
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            when (position) {
                // First and section items get left, top and right margins, and SINGLE gets only a
                // top gap. WIDGET and NONE stay flush, and any unlisted type, such as MIDDLE, gets
                // side margins only.
                ItemType.WIDGET_SECTION -> layoutParams.setMargins(margins, margins, margins, 0)
                ItemType.SINGLE -> layoutParams.setMargins(0, margins, 0, 0)
                ItemType.FIRST -> layoutParams.setMargins(margins, margins, margins, 0)
                ItemType.LAST -> layoutParams.setMargins(margins, 0, margins, 0)
                ItemType.BANNER -> layoutParams.setMargins(margins, 0, margins, 0)
                ItemType.WIDGET -> layoutParams.setMargins(0, 0, 0, 0)
                ItemType.NONE -> layoutParams.setMargins(0, 0, 0, 0)
                else -> layoutParams.setMargins(margins, 0, margins, 0)
            }
        }
    },
    TABLET_LANDSCAPE {
        override fun applyMargins(view: View, position: ItemType) {
            val context = view.context
            val margins = context.resources.getDimensionPixelSize(R.dimen.standard_margin)
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            when (position) {
                ItemType.WIDGET_SECTION -> layoutParams.setMargins(margins, margins, margins, 0)
                ItemType.SINGLE -> layoutParams.setMargins(0, margins, 0, 0)
                ItemType.FIRST -> layoutParams.setMargins(margins, margins, margins, 0)
                ItemType.LAST -> layoutParams.setMargins(margins, 0, margins, 0)
                ItemType.MIDDLE -> layoutParams.setMargins(margins, 0, margins, 0)
                // Edge-aware cells: if standard_margin resolves to 16px, LEFT_TOP gets (16, 16, 0,
                // 0) and RIGHT_BOTTOM gets (0, 0, 16, 0), so only outer sides and top positions
                // are padded.
                ItemType.LEFT -> layoutParams.setMargins(margins, 0, 0, 0)
                ItemType.RIGHT -> layoutParams.setMargins(0, 0, margins, 0)
                ItemType.SECTION -> layoutParams.setMargins(margins, margins, margins, 0)
                ItemType.TOP -> layoutParams.setMargins(0, margins, 0, 0)
                ItemType.BOTTOM -> layoutParams.setMargins(0, 0, 0, 0)
                ItemType.LEFT_TOP -> layoutParams.setMargins(margins, margins, 0, 0)
                ItemType.RIGHT_TOP -> layoutParams.setMargins(0, margins, margins, 0)
                ItemType.LEFT_BOTTOM -> layoutParams.setMargins(margins, 0, 0, 0)
                ItemType.RIGHT_BOTTOM -> layoutParams.setMargins(0, 0, margins, 0)
                // Unlike the portrait case, banners here get no side margins and take a bottom gap
                // instead.
                ItemType.BANNER -> layoutParams.setMargins(0, 0, 0, margins)
                ItemType.WIDGET -> layoutParams.setMargins(0, 0, 0, 0)
                else -> layoutParams.setMargins(0, 0, 0, 0)
            }
        }
    };

    abstract fun applyMargins(view: View, position: ItemType)
}
