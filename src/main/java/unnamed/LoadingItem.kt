package unnamed

/**
 * The loading row at the end of a paged list.
 */
class LoadingItem
