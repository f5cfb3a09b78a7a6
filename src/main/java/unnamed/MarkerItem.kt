package unnamed

/**
 * A block after which an article's ad spacer may stand (the last such block wins).
 */
interface MarkerItem
