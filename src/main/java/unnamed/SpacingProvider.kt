package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import ru.fenroria.news.lib.news.R

/**
 * Puts the space of a section around its rows: above its first row and below its last one.
 */
class SpacingProvider private constructor(private val margin: Int) {

    fun applySpacing(itemView: View, itemType: ItemType) {
        val params = itemView.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = if (itemType == ItemType.FIRST || itemType == ItemType.SINGLE) margin else 0
        params.bottomMargin = if (itemType == ItemType.LAST || itemType == ItemType.SINGLE) margin else 0
        itemView.layoutParams = params
    }

    companion object {
        fun from(context: Context) = SpacingProvider(context.resources.getDimensionPixelSize(R.dimen.small_margin))
    }
}
