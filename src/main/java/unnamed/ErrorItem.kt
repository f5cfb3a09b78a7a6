package unnamed

/**
 * The error row at the end of a paged list.
 */
class ErrorItem
