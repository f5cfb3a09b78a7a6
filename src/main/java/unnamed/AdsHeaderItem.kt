package unnamed

/**
 * The ad on top of an article's blocks.
 */
class AdsHeaderItem
