package unnamed

/**
 * The row a list shows when it has nothing to show.
 */
class EmptyItem
