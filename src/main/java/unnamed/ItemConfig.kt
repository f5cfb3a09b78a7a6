/*
 * Pairs a row's place with its column and applies both to a view's layout params.
 */
package unnamed

import android.view.View

/**
 * How a feed row is laid out: its place in its section and its column.
 */
data class ItemConfig(val itemType: ItemType, val spacing: ItemSpacing) {
    fun applyTo(itemView: View) {
        DigestItemDecorator(itemType, spacing).applyLayoutParams(itemView)
    }
}
