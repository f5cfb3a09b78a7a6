package unnamed

/**
 * The end of an article's own blocks, before its sources.
 */
class FooterItem
