package unnamed

import android.view.View
import ru.fenroria.news.lib.news.presentation.ui.adapter.DigestLayoutManager

class DigestItemDecorator(private var sectionPosition: ItemType, private var layoutType: ItemSpacing) {
    /**
     * Method for setting specific layout configurations for different items
     *
     * @param itemView
     * inflated view
     */
    fun applyLayoutParams(itemView: View) {
        // The layout type is set only when the params come from DigestLayoutManager. Spacing is
        // applied in every case.
        val params = itemView.layoutParams as? DigestLayoutManager.LayoutParams
        params?.let {
            params.type = layoutType
        }
        SpacingProvider.from(itemView.context).applySpacing(itemView, sectionPosition)
    }
}
