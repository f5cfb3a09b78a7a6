package unnamed

/**
 * A row of an article's list that stays pinned at the top while its part scrolls (a part's title).
 */
interface HeaderItem
