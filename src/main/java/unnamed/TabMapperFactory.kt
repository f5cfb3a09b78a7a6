/*
 * Chooses the tab source by variant id: the three listed ids get ScreenIndexMap, while every other
 * id and weatherOnly get ScreenTabs.
 */
package unnamed

/**
 * The tab order for the region: regions 52, 42 and 1077 show no exchange tab.
 */
object TabMapperFactory {
    fun create(variantId: Int, showVideo: Boolean): ScreenIndexSource =
        if (variantId == 52 || variantId == 42 || variantId == 1077) ScreenIndexMap() else ScreenTabs()

    fun weatherOnly(): ScreenIndexSource = ScreenTabs()
}
