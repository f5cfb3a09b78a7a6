package unnamed

/**
 * The banner size of an ad block: its maximum height in dp.
 */
data class BannerParameters(val height: Int)
