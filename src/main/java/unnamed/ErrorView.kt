package unnamed

/**
 * A view that shows errors (CommentsView is one).
 */
interface ErrorView
