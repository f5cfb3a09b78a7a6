/*
 * Can only be built through from(), which picks a strategy once. A phone always gets PHONE, and a
 * tablet gets the landscape or portrait strategy by its orientation at that moment. applySpacing
 * then hands each row and its type to that strategy.
 */
package unnamed

import android.content.Context
import android.view.View

/**
 * Puts the space of a section around its rows, by the margin rules of the device's layout
 * (ItemMarginStrategy): a phone, a tablet upright or a tablet on its side, as the digest tells them.
 */
class SpacingProvider private constructor(private val strategy: ItemMarginStrategy) {

    fun applySpacing(itemView: View, itemType: ItemType) {
        strategy.applyMargins(itemView, itemType)
    }

    companion object {
        fun from(context: Context) = SpacingProvider(
            if (!ViewUtils.isTablet(context)) ItemMarginStrategy.PHONE
            else if (ViewUtils.isLandscape(context)) ItemMarginStrategy.TABLET_LANDSCAPE
            else ItemMarginStrategy.TABLET_PORTRAIT
        )
    }
}
