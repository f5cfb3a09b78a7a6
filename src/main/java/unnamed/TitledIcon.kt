/*
 * Holds a title, icon key, badge count and private sort order.
 */
package unnamed

class TitledIcon(
    val title: String,
    val iconKey: String,
    val badgeCount: Int,
    private val sortOrder: Int
)
