package unnamed

/**
 * A row of an article's list that stays pinned under a header while its part scrolls.
 */
interface SubheaderItem
